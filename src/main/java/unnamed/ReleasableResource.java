package unnamed;

/** Something that holds resources until released. */
public interface ReleasableResource {
    void release();
}
