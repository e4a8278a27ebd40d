package unnamed;

/** Told of a successful result. */
public interface SuccessCallback {
    void j(Object result);
}
