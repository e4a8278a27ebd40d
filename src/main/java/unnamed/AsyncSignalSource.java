/*
 * Produces a bundle whose uptime key holds elapsedRealtime milliseconds. load returns the pending
 * result at once, and the executor fills it in later.
 */
package unnamed;

import android.os.Bundle;
import android.os.SystemClock;

/**
 * Signal: the device uptime, read on the background executor.
 */
public final class AsyncSignalSource implements SignalSource {
    public final AppCallback executor;

    public AsyncSignalSource(AppCallback executor) {
        this.executor = executor;
    }

    @Override
    public PendingResult load() {
        FutureUtils.Result result = new FutureUtils.Result();
        // The clock is read on the executor thread, so the value reflects when the task runs, not
        // when load was called.
        executor.execute(() -> {
            Bundle bundle = new Bundle();
            bundle.putLong("uptime", SystemClock.elapsedRealtime());
            result.set(bundle);
        });
        return result;
    }
}
