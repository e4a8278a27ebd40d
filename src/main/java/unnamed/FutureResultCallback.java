package unnamed;

/** Callback of a future: t on success, A on failure. */
public interface FutureResultCallback {
    void t(Object result);

    void A(Throwable failure);
}
