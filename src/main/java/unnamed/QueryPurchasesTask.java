/*
 * Wraps one purchases query as a Callable so an executor can start it later. call passes
 * productType and callback to client.queryPurchases and always returns null, so the Callable's
 * value carries nothing.
 */
package unnamed;

import java.util.concurrent.Callable;

/** Starts the purchases query of one product type on the billing client. */
public final class QueryPurchasesTask implements Callable<Object> {
    public final BillingClientWrapper client;
    public final ResponseCallback callback;
    public final String productType;

    public QueryPurchasesTask(BillingClientWrapper client, ResponseCallback callback, String productType) {
        this.client = client;
        this.callback = callback;
        this.productType = productType;
    }

    @Override
    public Object call() {
        client.queryPurchases(productType, callback);
        return null;
    }
}
