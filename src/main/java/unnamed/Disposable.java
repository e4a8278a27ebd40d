package unnamed;

/**
 * Releases what it holds: dispose when the task event arrives, cleanup as a unit of work whose
 * result (or null) is returned.
 */
public interface Disposable {
    void dispose(TaskEvent event);

    Object cleanup();
}
