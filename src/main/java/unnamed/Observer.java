package unnamed;

/**
 * Receives the outcome of an asynchronous operation.
 */
public interface Observer {
    void onSuccess(Object result);

    void onFailure(Throwable throwable);
}
