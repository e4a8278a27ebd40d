package unnamed;

import com.android.billingclient.api.ProductDetails;

/** Builder of the product entry of a purchase flow: the product details and the offer token. */
public final class xp4 {
    public final byte kind;
    public ProductDetails w;
    public String x;

    public xp4(byte kind, boolean unused) {
        this.kind = kind;
    }
}
