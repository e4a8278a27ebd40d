package unnamed;

import android.content.Context;

/**
 * Options for building the billing client: the context, the purchases-updated listener and the
 * pending-purchases setting.
 */
public final class ClientOptions {
    public final Context context;
    // Receives purchase updates (a BillingLifecycle)
    public Object listener;
    // Pending purchases for one-time products (its presence enables them)
    public Object helper;
    // Set when the user-choice (alternative) billing flow is requested
    public Object alternativeListener;

    public ClientOptions(Context context) {
        this.context = context;
    }

    /** True when the client must be built for the user-choice billing flow. */
    public boolean usesPendingClient() {
        return alternativeListener != null;
    }
}
