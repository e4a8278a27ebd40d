/*
 * Checked exception for load failures, with or without a wrapped cause.
 */
package unnamed;

public final class LoadException extends Exception {
    public LoadException() {
    }

    public LoadException(Throwable cause) {
        super(cause);
    }
}
