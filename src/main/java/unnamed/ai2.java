package unnamed;

/** Callback of a future: t on success, A on failure. */
public interface ai2 {
    void t(Object result);

    void A(Throwable failure);
}
