package unnamed;

import com.android.billingclient.api.ProductDetails;

/** One product of a purchase flow: its details and the offer token to buy. */
public final class jh {
    public final ProductDetails a;
    public final String b;

    public jh(ProductDetailsParamsBuilder builder) {
        this.a = builder.w;
        this.b = builder.x;
    }
}
