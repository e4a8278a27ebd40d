package unnamed;

import java.util.List;

/** Parameters of a product-details query: the products, all of one type. */
public final class BillingRequest {
    public final List productList;

    public BillingRequest(SharedHelper params) {
        this.productList = (List) params.target;
    }
}
