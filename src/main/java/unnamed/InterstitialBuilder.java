package unnamed;

import android.content.Context;

/**
 * Builds the task that prepares an interstitial ad's view.
 */
public final class InterstitialBuilder {
    public final Context context;
    public final AdConfiguration configuration;
    public final LazyHandle handle;
    public final Wrapper wrapper;

    public InterstitialBuilder(Context context, AdConfiguration configuration, LazyHandle handle, Wrapper wrapper) {
        this.context = context;
        this.configuration = configuration;
        this.handle = handle;
        this.wrapper = wrapper;
    }

    /**
     * The task resolves the lazy parts, so they are created off the caller's thread.
     */
    public Runnable build() {
        return handle::get;
    }
}
