package unnamed;

/**
 * Something that continues its work when a broadcast arrives.
 */
public interface ResumeTask {
    void resume();
}
