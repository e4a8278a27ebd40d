/*
 * Groups the options, snapshot, work executor, background ExecutorService and settings it is given
 * as final fields. It has no behaviour, so any threading rules belong to the objects it holds.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

/**
 * The parts one sync run works with.
 */
public final class SyncWorker {
    public final Context2 options;
    public final Snapshot snapshot;
    public final WorkExecutor executor;
    public final ExecutorService backgroundExecutor;
    public final SyncSettings settings;

    public SyncWorker(Context2 options, Snapshot snapshot, WorkExecutor executor,
            ExecutorService backgroundExecutor, SyncSettings settings) {
        this.options = options;
        this.snapshot = snapshot;
        this.executor = executor;
        this.backgroundExecutor = backgroundExecutor;
        this.settings = settings;
    }
}
