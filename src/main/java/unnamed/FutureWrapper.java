/*
 * Presents a ScheduledTask as a Future of ResultStatus: state and results come from the task,
 * while the ScheduledFuture is touched only when cancelling.
 */
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * The result of a scheduled task; cancelling also cancels the schedule.
 */
public final class FutureWrapper implements Future<ResultStatus> {
    public final ScheduledTask task;
    public final ScheduledFuture schedule;

    public FutureWrapper(ScheduledTask task, ScheduledFuture schedule) {
        this.task = task;
        this.schedule = schedule;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // The schedule is cancelled only when the task accepted the cancel, so a task that had
        // already finished or been cancelled leaves the schedule alone.
        boolean cancelled = task.cancel(mayInterruptIfRunning);
        if (cancelled) {
            schedule.cancel(mayInterruptIfRunning);
        }
        return cancelled;
    }

    @Override
    public boolean isCancelled() {
        return task.isCancelled();
    }

    @Override
    public boolean isDone() {
        return task.isDone();
    }

    @Override
    public ResultStatus get() throws InterruptedException, ExecutionException {
        // Blocks on the task, not on the schedule.
        return task.get();
    }

    @Override
    public ResultStatus get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return task.get(timeout, unit);
    }
}
