package unnamed;

/**
 * Continues a task chain once a task has completed; the return value becomes the next result.
 */
public interface ResultContinuation {
    Object removeCallback(TaskResult task);
}
