package unnamed;

/** The subscription-update part of a purchase flow (no old purchase to replace). */
public final class SubscriptionUpdateParams {
    public final byte kind;
    public String oldPurchaseToken;
    public String externalTransactionId;
    public int replacementMode;

    public SubscriptionUpdateParams(byte kind) {
        this.kind = kind;
    }
}
