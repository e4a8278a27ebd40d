package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Runs sync work on the background executor; as a signal source it reports the store size.
 */
public final class WorkExecutor implements Executor, SignalSource {
    public final Context context;
    public final ExecutorService executor;
    public final Store store;

    public WorkExecutor(Context context, ExecutorService executor, Store store) {
        this.context = context;
        this.executor = executor;
        this.store = store;
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }

    @Override
    public PendingResult load() {
        return BundleSignals.of("store_size", store != null ? store.size() : 0);
    }
}
