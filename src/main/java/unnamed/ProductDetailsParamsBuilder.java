package unnamed;

import com.android.billingclient.api.ProductDetails;

/** Builder of the product entry of a purchase flow: the product details and the offer token. */
public final class ProductDetailsParamsBuilder {
    public final byte kind;
    public ProductDetails w;
    public String x;

    public ProductDetailsParamsBuilder(byte kind, boolean unused) {
        this.kind = kind;
    }
}
