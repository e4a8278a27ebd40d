package unnamed;

/** A loaded resource: its value, its size in bytes and its release. */
public interface Resource {
    Object get();

    default int getSize() {
        return 1;
    }

    default void release() {
    }
}
