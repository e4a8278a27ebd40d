package unnamed;

/**
 * The event that ends a task's use of a resource.
 */
public class TaskEvent {
    public final Object source;

    public TaskEvent(Object source) {
        this.source = source;
    }
}
