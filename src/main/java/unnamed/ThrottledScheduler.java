package unnamed;

import java.util.concurrent.Executor;

/**
 * Runs a task on an executor at most once at a time: a request made while one is queued is merged
 * into it.
 */
public final class ThrottledScheduler {
    public final Executor executor;
    private boolean scheduled;

    public ThrottledScheduler(Executor executor) {
        this.executor = executor;
    }

    public void schedule(Runnable task) {
        synchronized (this) {
            if (scheduled) {
                return;
            }
            scheduled = true;
        }
        executor.execute(() -> {
            synchronized (ThrottledScheduler.this) {
                scheduled = false;
            }
            task.run();
        });
    }
}
