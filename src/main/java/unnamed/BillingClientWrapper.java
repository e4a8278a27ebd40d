/*
 * Adapts the Play Billing BillingClient to the app's own request and listener types. Each
 * asynchronous library callback is converted to a BillingResponse and passed through onMain, so
 * listeners run on the main thread; launchBillingFlow alone returns its result directly. A
 * single-thread executor is created lazily for submitTask, which pairs each task with a timeout
 * posted on a handler. endConnection closes both the client and that executor.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The app's billing client. The calls go to the Play Billing client library, which talks to the
 * billing service of the Play Store; without a store the connection fails (billing unavailable)
 * and every query answers with an error, so nothing is ever reported as purchased.
 */
public class BillingClientWrapper {
    public final Context context;
    /**
     * Built once in the constructor; every operation goes through it.
     */
    public final BillingClient client;
    /**
     * Null when the three-argument constructor is used.
     */
    public final BillingLifecycle updatesListener;
    // Holds the purchases-updated listener (payload) for tasks that report to it
    public final ClientHolder purchasesHolder = new ClientHolder();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until executor() is first called and reset by endConnection, so a later call creates a
     * fresh executor.
     */
    private ExecutorService executorService;

    public BillingClientWrapper(SwitchableHelper pendingPurchases, Context context, BillingLifecycle updatesListener, ClientOptions options) {
        // Falls back to the given context when it has no application context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.updatesListener = updatesListener;
        this.purchasesHolder.payload = updatesListener;
        BillingClient.Builder builder = BillingClient.newBuilder(this.context);
        // Any non-null argument enables pending one-time purchases; its contents are not read.
        if (pendingPurchases != null) {
            builder.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build());
        }
        // Purchase updates reach updatesListener on the main thread; with no listener they are
        // only logged.
        builder.setListener((result, purchases) -> onMain(() -> {
            if (this.updatesListener != null) {
                this.updatesListener.onPurchasesUpdated(BillingResponse.of(result), purchases);
            } else {
                Log.w("BillingClient", "No valid listener is set for purchase updates.");
            }
        }));
        this.client = builder.build();
    }

    public BillingClientWrapper(SwitchableHelper pendingPurchases, Context context, ClientOptions options) {
        this(pendingPurchases, context, null, options);
    }

    public boolean isReady() {
        return client.isReady();
    }

    /** Connects to the billing service; the lifecycle hears the setup result or the disconnection. */
    public void startConnection(BillingLifecycle listener) {
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Both connection callbacks are forwarded through onMain, so the lifecycle hears
                // them on the main thread.
                onMain(() -> listener.onSetupFinished(BillingResponse.of(billingResult)));
            }

            @Override
            public void onBillingServiceDisconnected() {
                onMain(listener::onDisconnected);
            }
        });
    }

    public void endConnection() {
        client.endConnection();
        // shutdownNow interrupts a running task, and the field is cleared afterwards.
        ExecutorService executor = executorService;
        if (executor != null) {
            executor.shutdownNow();
            executorService = null;
        }
    }

    public void consumeAsync(BillingResponseHandler listener, ConsumeRequest request) {
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(request.token).build();
        // The listener receives the converted result together with the token the library reports.
        client.consumeAsync(params, (result, token) -> onMain(() -> listener.onConsumeResponse(BillingResponse.of(result), token)));
    }

    public void acknowledgePurchase(AcknowledgeRequest request, PurchaseAcknowledgedListener listener) {
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(request.token).build();
        client.acknowledgePurchase(params, result -> onMain(() -> listener.onAcknowledgePurchaseResponse(BillingResponse.of(result))));
    }

    public void queryProductDetailsAsync(BillingRequest request, ProductDetailsResponder listener) {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        // Each entry must be a NamePair giving product id and type; any other entry throws
        // ClassCastException.
        for (Object entry : request.productList) {
            NamePair product = (NamePair) entry;
            products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(product.name)
                    .setProductType(product.type)
                    .build());
        }
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(products).build();
        client.queryProductDetailsAsync(params, (result, details) -> onMain(() -> listener.onProductDetailsResponse(BillingResponse.of(result), details)));
    }

    /** Starts the purchase flow of the products on the activity. */
    public BillingResponse launchBillingFlow(Activity activity, BillingFlowParams params) {
        List<com.android.billingclient.api.BillingFlowParams.ProductDetailsParams> products = new ArrayList<>();
        for (Object entry : params.c) {
            // Each entry of params.c is cast to jh. product.a becomes the product details, and
            // product.b, when non-null, becomes the offer token.
            jh product = (jh) entry;
            com.android.billingclient.api.BillingFlowParams.ProductDetailsParams.Builder builder =
                    com.android.billingclient.api.BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(product.a);
            if (product.b != null) {
                builder.setOfferToken(product.b);
            }
            products.add(builder.build());
        }
        com.android.billingclient.api.BillingFlowParams flowParams = com.android.billingclient.api.BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(products)
                .build();
        // Unlike the other calls, the result is returned synchronously on the caller's thread
        // rather than through onMain.
        return BillingResponse.of(client.launchBillingFlow(activity, flowParams));
    }

    /** Asks the service for the purchases of one product type ("inapp" or "subs"). */
    public void queryPurchases(String productType, ResponseCallback callback) {
        QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType(productType).build();
        client.queryPurchasesAsync(params, (result, purchases) -> onMain(() -> callback.onResponse(BillingResponse.of(result), purchases)));
    }

    /**
     * Runs task on executor and, if it has not finished after the timeout, cancels it and posts
     * onTimeout on handler. Returns null when the task could not be scheduled.
     */
    public static Future submitTask(Callable task, long timeoutMs, Runnable onTimeout, Handler handler, ExecutorService executor) {
        try {
            Future future = executor.submit(task);
            // The timeout check runs at 95 percent of timeoutMs on the handler's thread, for
            // example at 28500 ms for 30000.
            handler.postDelayed(() -> {
                // A task that has finished or was already cancelled is left alone. Otherwise it is
                // interrupted with cancel(true) and onTimeout runs, if given.
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    Log.w("BillingClient", "Async task is taking too long, cancel it!");
                    if (onTimeout != null) {
                        onTimeout.run();
                    }
                }
            }, (long) (timeoutMs * 0.95d));
            return future;
        } catch (Exception e) {
            Log.w("BillingClient", "Async task throws exception!", e);
            return null;
        }
    }

    /** Runs the answer on the main thread, where the lifecycle publishes its values. */
    private void onMain(Runnable answer) {
        // On the main thread the answer runs at once, before the library callback returns; from
        // any other thread it is posted to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            answer.run();
        } else {
            mainHandler.post(answer);
        }
    }

    public Handler handler() {
        return mainHandler;
    }

    /**
     * Synchronized so that concurrent first calls share one executor.
     */
    public synchronized ExecutorService executor() {
        if (executorService == null) {
            executorService = Executors.newSingleThreadExecutor();
        }
        return executorService;
    }

    /** The result that describes the current connection state. */
    public BillingResponse currentResult() {
        if (client.isReady()) {
            // Ready maps to code 0 with an empty message.
            return new BillingResponse(0, "");
        }
        int state = client.getConnectionState();
        // Not ready gives code -1 in every case; only the message tells CONNECTING apart from any
        // other state, such as disconnected or closed.
        if (state == BillingClient.ConnectionState.CONNECTING) {
            return new BillingResponse(-1, "Billing service is connecting.");
        }
        return new BillingResponse(-1, "Service connection is disconnected.");
    }

    /** Logs a failed billing operation with the reason, the operation and its result. */
    public void logFailure(int reason, int operation, BillingResponse result) {
        // For example, reason 2, operation 5 and a timeout result log as "Billing operation 5
        // failed (reason 2): Response Code: -3, Debug Message: Timeout communicating with
        // service."
        Log.w("BillingClient", "Billing operation " + operation + " failed (reason " + reason + "): " + result);
    }

    public void reportResult(int reason, int operation, BillingResponse result) {
        // Reporting only logs; nothing is sent elsewhere.
        logFailure(reason, operation, result);
    }
}
