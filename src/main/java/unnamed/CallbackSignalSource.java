/*
 * Produces a signal bundle with the device's available processor count. load returns the pending
 * result at once, and the executor later fills it with a bundle under "cores".
 */
package unnamed;

import android.os.Bundle;

/**
 * Signal: the number of processors, read on the background executor.
 */
public final class CallbackSignalSource implements SignalSource {
    public final AppCallback executor;

    public CallbackSignalSource(AppCallback executor) {
        this.executor = executor;
    }

    @Override
    public PendingResult load() {
        FutureUtils.Result result = new FutureUtils.Result();
        executor.execute(() -> {
            Bundle bundle = new Bundle();
            bundle.putInt("cores", Runtime.getRuntime().availableProcessors());
            result.set(bundle);
        });
        return result;
    }
}
