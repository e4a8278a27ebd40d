package unnamed;

import java.util.concurrent.FutureTask;

/**
 * A ping attempt that runs later; its result is read through the future.
 */
public final class ScheduledTask extends FutureTask<ResultStatus> {
    public final PendingTask task;

    public ScheduledTask(PendingTask task) {
        super(task);
        this.task = task;
    }
}
