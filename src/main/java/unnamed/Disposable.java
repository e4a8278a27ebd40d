package unnamed;

/**
 * Releases what it holds when the task event arrives.
 */
public interface Disposable {
    void dispose(TaskEvent event);
}
