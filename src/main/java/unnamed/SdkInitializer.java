/*
 * Initializes once: the first call to initialize stores the settings, listener and context and
 * reads the two timeouts from ServiceRegistry. getAndSet means any later call, even a concurrent
 * one, changes nothing.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SdkInitializer {
    public Context context;
    public Callback3 settings;
    public SdkListener listener;
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public final AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Both timeouts stay -1 until initialize runs.
     */
    public long minTimeout = -1;
    public long maxTimeout = -1;

    public final void initialize(Callback3 s, SdkListener l, Context c) {
        if (!initialized.getAndSet(true)) {
            settings = s;
            listener = l;
            // The flag values are cast to Long and unboxed, so a missing value throws
            // NullPointerException.
            minTimeout = ((Long) ServiceRegistry.INSTANCE.logger.get(FlagConstants.MIN_TIMEOUT)).longValue();
            maxTimeout = ((Long) ServiceRegistry.INSTANCE.logger.get(FlagConstants.MAX_TIMEOUT)).longValue();
            context = c;
        }
    }
}
