package unnamed;

import android.os.Build;

/**
 * Signal: the platform API level.
 */
public final class SdkSignalSource implements SignalSource {
    @Override
    public PendingResult load() {
        return BundleSignals.of("os_api", Build.VERSION.SDK_INT);
    }
}
