/*
 * Unchecked exception that carries either a message or a wrapped cause.
 */
package unnamed;

/** Base of WrappedException. */
public class BaseException extends RuntimeException {
    public BaseException(String message) {
        super(message);
    }

    public BaseException(Throwable cause) {
        super(cause);
    }
}
