/*
 * Builds three shared pools at class load: two cached pools for default and background work, and a
 * scheduled pool. Each pool's threads come from a NamedThreadFactory. The remaining fields are
 * aliases: callback and CALLBACK are the default pool, and EXECUTOR and executor are the
 * background one.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Process-wide executors of the ad components.
 */
public final class AppHolder {
    public static final ListeningExecutor defaultExecutor =
            new ListeningExecutor(Executors.newCachedThreadPool(new NamedThreadFactory("AdDefault", (byte) 0)));
    public static final ListeningExecutor backgroundExecutor =
            new ListeningExecutor(Executors.newCachedThreadPool(new NamedThreadFactory("AdBackground", (byte) 1)));
    /**
     * Has a single core thread, so scheduled tasks run one at a time.
     */
    public static final ScheduledExecutorWrapper scheduledExecutor =
            new ScheduledExecutorWrapper(Executors.newScheduledThreadPool(1, new NamedThreadFactory("AdScheduled", (byte) 1)));
    public static final AppCallback callback = defaultExecutor;
    public static final Callback3 CALLBACK = defaultExecutor;
    public static final Callback3 EXECUTOR = backgroundExecutor;
    public static final Executor executor = backgroundExecutor;

    private AppHolder() {}
}
