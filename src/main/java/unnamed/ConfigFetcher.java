package unnamed;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Fetches the configuration in the background, retrying while the result is incomplete (see
 * TaskRunnable2 kind 5). config holds the latest result.
 */
public class ConfigFetcher {
    public final Context context;
    public final ExecutorService executor;
    public volatile FetchedConfig config;
    public volatile boolean retryEnabled = true;
    public volatile Future pendingAttempt;

    public ConfigFetcher(Context context, ExecutorService executor) {
        this.context = context;
        this.executor = executor;
    }

    /** Starts the first attempt. */
    public void start() {
        pendingAttempt = executor.submit(new TaskRunnable2(this, 0, (byte) 5));
    }
}
