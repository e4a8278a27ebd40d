/*
 * Checked exception with no message, optionally carrying an underlying cause.
 */
package unnamed;

public final class LoadException2 extends Exception {

    public LoadException2() {
        super();
    }

    public LoadException2(final Throwable cause) {
        super(cause);
    }
}
