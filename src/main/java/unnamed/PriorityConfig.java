package unnamed;

import java.util.Set;

/** How one priority is scheduled: the delta, the maximum delay and the required flags. */
public final class PriorityConfig {
    public final long delta;
    public final long maxAllowedDelay;
    public final Set<SchedulerFlag> flags;

    public PriorityConfig(long delta, long maxAllowedDelay, Set<SchedulerFlag> flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }
}
