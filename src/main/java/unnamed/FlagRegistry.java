/*
 * Holds process-wide flag state: one shared instance, a boolean flag, the context set by
 * initialize, and a store taken from ServiceRegistry.INSTANCE.logger when the instance is built.
 */
package unnamed;

import android.content.Context;

/**
 * Process-wide flag registry. initialize keeps the application context of the first caller.
 */
public final class FlagRegistry {
    public static final BooleanFlag BACKGROUND_DISPATCH =
            new BooleanFlag("client:background_dispatch", false);
    public static final FlagRegistry instance = new FlagRegistry();

    public static volatile Context context;

    public final SettingsStore store = ServiceRegistry.INSTANCE.logger;

    private FlagRegistry() {}

    public static synchronized void initialize(Context ctx) {
        // Later calls and null arguments change nothing; the lock makes one caller win.
        if (context == null && ctx != null) {
            Context app = ctx.getApplicationContext();
            // If getApplicationContext returns null, the given context itself is kept.
            context = app != null ? app : ctx;
        }
    }
}
