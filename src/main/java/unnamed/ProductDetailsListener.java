/*
 * Turns a product-details answer into LiveData posts on the billing lifecycle. A missing result or
 * a nonzero response code posts only the debug message (null when there is no result) to
 * errorLiveData. Otherwise every product is mapped by id, and the first one-time offer price found
 * is posted.
 */
package unnamed;

import com.android.billingclient.api.ProductDetails;

import java.util.HashMap;
import java.util.List;

/**
 * Receives the details of the premium product: publishes them by product id and the price text,
 * or the error message.
 */
public final class ProductDetailsListener implements ProductDetailsResponder {
    public final BillingLifecycle lifecycle;
    public final byte kind;

    public ProductDetailsListener(BillingLifecycle lifecycle, byte kind) {
        this.lifecycle = lifecycle;
        this.kind = kind;
    }

    @Override
    public void onProductDetailsResponse(BillingResponse result, List productDetails) {
        if (result == null || result.responseCode != 0) {
            lifecycle.errorLiveData.postValue(result == null ? null : result.debugMessage);
            return;
        }
        // A success with a null or empty list still posts an empty map and leaves priceLiveData
        // unchanged, since no price is found.
        HashMap<String, Object> byId = new HashMap<>();
        String price = null;
        if (productDetails != null) {
            for (Object item : productDetails) {
                ProductDetails details = (ProductDetails) item;
                byId.put(details.getProductId(), details);
                ProductDetails.OneTimePurchaseOfferDetails offer = details.getOneTimePurchaseOfferDetails();
                if (offer != null && price == null) {
                    price = offer.getFormattedPrice();
                }
            }
        }
        lifecycle.productDetailsLiveData.postValue(byId);
        if (price != null) {
            lifecycle.priceLiveData.postValue(price);
        }
    }
}
