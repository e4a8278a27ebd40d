package unnamed;

import com.android.billingclient.api.BillingResult;

/**
 * Told the result of a billing call.
 */
public interface BillingListener {
    void onResult(BillingResult result);
}
