package unnamed;

import android.util.Log;

/** Hears the result of consuming a purchase; a consumed purchase is dropped by re-querying. */
public final class BillingResponseHandler {
    public final BillingLifecycle lifecycle;
    public final byte kind;

    public BillingResponseHandler(BillingLifecycle lifecycle, byte kind) {
        this.lifecycle = lifecycle;
        this.kind = kind;
    }

    public void onConsumeResponse(BillingResponse result, String purchaseToken) {
        if (result != null && result.responseCode == 0) {
            lifecycle.queryPurchases();
        } else {
            Log.w("BillingLifecycle", "consume failed: " + result);
        }
    }
}
