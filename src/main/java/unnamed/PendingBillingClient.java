package unnamed;

import android.content.Context;

/**
 * The billing client built when the options request the user-choice billing flow; the calls are
 * the same as for the plain client.
 */
public final class PendingBillingClient extends BillingClientWrapper {

    public PendingBillingClient(SwitchableHelper pendingPurchases, Context context, BillingLifecycle updatesListener, ClientOptions options) {
        super(pendingPurchases, context, updatesListener, options);
    }

    public PendingBillingClient(SwitchableHelper pendingPurchases, Context context, ClientOptions options) {
        super(pendingPurchases, context, options);
    }
}
