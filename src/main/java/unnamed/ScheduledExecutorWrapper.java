package unnamed;

import java.util.concurrent.ScheduledExecutorService;

/**
 * A listening wrapper of a scheduled executor; scheduler is the executor itself, for delayed
 * work.
 */
public class ScheduledExecutorWrapper extends ListeningExecutor {
    public final ScheduledExecutorService scheduler;

    public ScheduledExecutorWrapper(ScheduledExecutorService scheduler) {
        super(scheduler);
        this.scheduler = scheduler;
    }
}
