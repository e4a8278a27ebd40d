/*
 * Provides one prebuilt BillingResult with the ERROR response code and a fixed debug message.
 */
package unnamed;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

/**
 * Fixed billing results.
 */
public final class BillingResults {
    /**
     * Built once at class initialization, so every reader gets the same instance.
     */
    public static final BillingResult errorResult = BillingResult.newBuilder()
            .setResponseCode(BillingClient.BillingResponseCode.ERROR)
            .setDebugMessage("An internal error occurred.")
            .build();

    private BillingResults() {
    }
}
