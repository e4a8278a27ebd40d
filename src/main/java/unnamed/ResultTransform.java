package unnamed;

/**
 * Turns a result into the future of the next step. Implementations override onResult or
 * handleResult; each default passes the call on to the other.
 */
public interface ResultTransform {
    default ExecutableFuture onResult(Object result) throws Exception {
        return handleResult(result);
    }

    default ExecutableFuture handleResult(Object result) throws Exception {
        throw new UnsupportedOperationException(getClass().getName() + " transforms no result");
    }
}
