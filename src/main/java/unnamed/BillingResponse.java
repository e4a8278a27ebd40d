package unnamed;

import com.android.billingclient.api.BillingResult;

/**
 * Result of a billing call: the response code (0 OK, 1 user canceled, 2 service unavailable,
 * 3 billing unavailable, -1 service disconnected, -3 service timeout, ...) and a debug message.
 */
public final class BillingResponse {
    public final int responseCode;
    public final String debugMessage;

    public BillingResponse(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public static BillingResponse of(BillingResult result) {
        if (result == null) {
            return null;
        }
        return new BillingResponse(result.getResponseCode(), result.getDebugMessage());
    }

    @Override
    public String toString() {
        return "Response Code: " + responseCode + ", Debug Message: " + debugMessage;
    }
}
