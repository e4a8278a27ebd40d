/*
 * Checked exception that carries an integer error code set at construction.
 */
package unnamed;

public final class ErrorCodeException extends Exception {

    public final int errorCode;

    public ErrorCodeException(int i) {
        this.errorCode = i;
    }

}
