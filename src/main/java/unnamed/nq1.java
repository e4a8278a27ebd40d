package unnamed;

/** Something that holds resources until released. */
public interface nq1 {
    void release();
}
