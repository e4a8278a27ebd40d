package unnamed;

/** The interface of a remote service with one call. */
public interface ri4 {
    /** Makes the call. */
    void b();
}
