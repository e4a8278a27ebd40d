package unnamed;

import android.os.Environment;

/**
 * Signal: free space on the data partition, in bytes.
 */
public final class StorageSignalSource implements SignalSource {
    @Override
    public PendingResult load() {
        return BundleSignals.of("free_storage", Environment.getDataDirectory().getFreeSpace());
    }
}
