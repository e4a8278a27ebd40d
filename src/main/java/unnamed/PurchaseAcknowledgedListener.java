/*
 * Stores the purchase token under "purchase_token" when an acknowledge result comes back with
 * response code 0; any other outcome only logs a warning.
 */
package unnamed;

import android.content.SharedPreferences;
import android.util.Log;

import com.android.billingclient.api.Purchase;

/** Hears the result of acknowledging a purchase and keeps its token once the store accepted it. */
public final class PurchaseAcknowledgedListener {
    public final BillingLifecycle lifecycle;
    public final SharedPreferences preferences;
    public final Purchase purchase;
    public final byte kind;

    public PurchaseAcknowledgedListener(BillingLifecycle lifecycle, SharedPreferences preferences, Purchase purchase, byte kind) {
        this.lifecycle = lifecycle;
        this.preferences = preferences;
        this.purchase = purchase;
        this.kind = kind;
    }

    public void onAcknowledgePurchaseResponse(BillingResponse result) {
        if (result != null && result.responseCode == 0) {
            // apply writes the preference asynchronously, so the token may not be on disk yet when
            // this returns.
            preferences.edit().putString("purchase_token", purchase.getPurchaseToken()).apply();
        } else {
            // A null result also lands here and is logged as "null".
            Log.w("BillingLifecycle", "acknowledge failed: " + result);
        }
    }
}
