package unnamed;

import java.util.List;

/**
 * Receives the purchases of one product type (kind 0 "inapp", kind 1 "subs") and hands them to the
 * BillingLifecycle, which merges the two answers.
 */
public final class ResponseCallback {
    public final BillingLifecycle lifecycle;
    public final byte kind;

    public ResponseCallback(BillingLifecycle lifecycle, byte kind) {
        this.lifecycle = lifecycle;
        this.kind = kind;
    }

    public void onResponse(BillingResponse result, List purchases) {
        lifecycle.onProductDetailsResponse(kind == 0 ? "inapp" : "subs", result, purchases);
    }
}
