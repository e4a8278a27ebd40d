/*
 * Reports the device as manufacturer and model joined by a space, under "device".
 */
package unnamed;

import android.os.Build;

/**
 * Signal: the device model.
 */
public final class DeviceSignalSource implements SignalSource {
    @Override
    public PendingResult load() {
        return BundleSignals.of("device", Build.MANUFACTURER + " " + Build.MODEL);
    }
}
