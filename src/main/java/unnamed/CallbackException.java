package unnamed;

/**
 * Wraps a failure thrown by a resource-ready callback.
 */
public class CallbackException extends RuntimeException {
    public CallbackException(Throwable cause) {
        super(cause);
    }
}
