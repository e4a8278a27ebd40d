package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.logging.Logger;

/**
 * Runs its tasks one after another, in submission order, on the delegate executor. state: 1 IDLE,
 * 2 QUEUING (a worker is being submitted), 3 QUEUED, 4 RUNNING. The worker is a tag 9 ChainedTask.
 */
public final class SequentialExecutor implements Executor {
    public static final Logger LOGGER = Logger.getLogger(SequentialExecutor.class.getName());

    public final Executor delegate;
    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    public int state = 1;
    /** Incremented each time a worker claims the queue. */
    public long count;
    private final ChainedTask worker = new ChainedTask(this);

    public SequentialExecutor(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable task) {
        if (task == null) {
            throw new NullPointerException();
        }
        long claimsBefore;
        synchronized (queue) {
            queue.add(task);
            // A queued or running worker will also take this task.
            if (state == 4 || state == 3) {
                return;
            }
            claimsBefore = count;
            state = 2;
        }
        try {
            delegate.execute(worker);
        } catch (RuntimeException | Error e) {
            synchronized (queue) {
                boolean removed = (state == 1 || state == 2) && queue.removeLastOccurrence(task);
                if (!(e instanceof RejectedExecutionException) || removed) {
                    throw e;
                }
            }
            return;
        }
        synchronized (queue) {
            // Unless the worker has already claimed the queue, it is now waiting to run.
            if (count == claimsBefore && state == 2) {
                state = 3;
            }
        }
    }

    @Override
    public String toString() {
        return "SequentialExecutor@" + System.identityHashCode(this) + "{" + delegate + "}";
    }
}
