package unnamed;

/** Frees what the object holds once it is no longer used. */
public interface Teardown {
    void release();
}
