package unnamed;

/**
 * A result that is a failure: the cause of the failed computation.
 */
public final class ExecutionFailure {
    public final Throwable cause;

    public ExecutionFailure(Throwable cause) {
        this.cause = cause;
    }
}
