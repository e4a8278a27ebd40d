/*
 * Wraps a TaskSource by passing it to WrappedTaskBase unchanged.
 */
package unnamed;

public final class TaskWrapper extends WrappedTaskBase {
    public TaskWrapper(TaskSource sourceTask) {
        super(sourceTask);
    }
}
