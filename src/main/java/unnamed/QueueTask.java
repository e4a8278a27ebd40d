package unnamed;

/**
 * A named unit of work run by a TaskScheduler in its TaskGroup. runOnce returns the delay in
 * nanoseconds until it should run again, or -1 to run no more.
 */
public abstract class QueueTask {
    public final String name;
    public TaskGroup queue;
    public long nextExecuteNanoTime = -1L;

    protected QueueTask(String name) {
        this.name = name;
    }

    public abstract long runOnce();

    @Override
    public String toString() {
        return name;
    }
}
