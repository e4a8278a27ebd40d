package unnamed;

/** The subscription-update part of a purchase flow (no old purchase to replace). */
public final class d6 {
    public final byte kind;
    public String oldPurchaseToken;
    public String externalTransactionId;
    public int replacementMode;

    public d6(byte kind) {
        this.kind = kind;
    }
}
