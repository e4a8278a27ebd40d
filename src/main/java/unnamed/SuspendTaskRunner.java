package unnamed;

/**
 * The suspending wait on a task that TaskContinuation resumes. The first call records the awaited
 * job in the continuation and suspends; the call made when the continuation is resumed (sign bit
 * of resultIndex set) clears the mark and returns the result it was resumed with.
 */
public final class SuspendTaskRunner {
    /** Returned while the computation waits. */
    public static final Object SUSPENDED = new Object();

    private SuspendTaskRunner() {
    }

    public static Object run(Object task, boolean cancellable, Object argument, TaskContinuation continuation) {
        if (continuation != null && (continuation.resultIndex & Integer.MIN_VALUE) != 0) {
            continuation.resultIndex &= Integer.MAX_VALUE;
            continuation.suspended = false;
            return continuation.result;
        }
        if (task instanceof TaskHandle && !((TaskHandle) task).isActive()) {
            return null;
        }
        if (continuation != null) {
            if (task instanceof TaskHandle) {
                continuation.job = (TaskHandle) task;
            }
            continuation.suspended = true;
        }
        return SUSPENDED;
    }
}
