package unnamed;

/**
 * Called once a task has completed (successfully, with an error or cancelled).
 */
public interface TaskCompleteListener {
    void execute2(TaskResult task);
}
