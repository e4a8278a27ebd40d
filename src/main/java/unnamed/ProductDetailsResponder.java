package unnamed;

import java.util.List;

/** Receives the product details of a product-details query. */
public interface ProductDetailsResponder {
    void onProductDetailsResponse(BillingResponse result, List productDetails);
}
