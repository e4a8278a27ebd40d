/*
 * Bundles the context, settings, executor callback, options and store it is given into final
 * fields; it has no logic of its own.
 */
package unnamed;

import android.content.Context;

/**
 * Context, settings and executor of the sync client.
 */
public final class SyncHelper {
    public final Context context;
    public final SyncSettings settings;
    public final Callback3 executor;
    public final Context2 options;
    public final Store store;

    public SyncHelper(Context context, SyncSettings settings, Callback3 executor, Context2 options, Store store) {
        this.context = context;
        this.settings = settings;
        this.executor = executor;
        this.options = options;
        this.store = store;
    }
}
