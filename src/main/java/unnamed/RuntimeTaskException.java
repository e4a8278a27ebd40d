package unnamed;

/**
 * An unchecked wrapper of a failure inside a task continuation.
 */
public class RuntimeTaskException extends RuntimeException {
    public RuntimeTaskException(Throwable cause) {
        super(cause);
    }
}
