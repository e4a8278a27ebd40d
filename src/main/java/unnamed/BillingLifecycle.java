/*
 * Keeps one shared billing connection for the app and turns its callbacks into values published
 * through LiveData holders. onCreate builds the billing client with this object as its purchase
 * listener and starts the connection. A successful setup starts the premium product query, a
 * subscription product query and one purchase query per product type. The two purchase answers
 * meet in onProductDetailsResponse, where a shared counter and a synchronized map gather them
 * before the merged list reaches handlePurchases and purchasesLiveData. Every query method
 * dereferences billingClient, which stays null until onCreate has built it, so onCreate must run
 * first.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.Purchase;
import com.oblavel.lockscreen.R;
import com.oblavel.lockscreen.SettingsActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Singleton that connects the app to the billing client, queries products and purchases and
 * publishes the results through observable holders.
 */
public final class BillingLifecycle implements DefaultLifecycleObserver {

    /**
     * Built in the static block with one in-app product id and wrapped as unmodifiable, so any
     * later add or remove throws UnsupportedOperationException.
     */
    public static final List inAppProductIds;

    public static final List subsProductIds;

    static {
        ProductDetailsParamsList inAppList = new ProductDetailsParamsList((byte) 0);
        inAppList.add("aod_premium");
        inAppProductIds = Collections.unmodifiableList(inAppList);
        ProductDetailsParamsList subsList = new ProductDetailsParamsList((byte) 1);
        subsList.add("");
        subsProductIds = Collections.unmodifiableList(subsList);
    }

    /**
     * Null until onCreate passes its checks; every method that queries, consumes or acknowledges
     * uses it without a null check.
     */
    public BillingClientWrapper billingClient;
    /**
     * Volatile so that a thread doing the unlocked first check in getInstance sees a fully built
     * instance.
     */
    public static volatile BillingLifecycle instance;

    public final Application application;

    /**
     * Receives every list passed to handlePurchases, including a null list.
     */
    public final BillingClientHolder purchaseCache = new BillingClientHolder((byte) 1);
    public final MutableLiveData purchasesLiveData = new MutableLiveData();
    public final MutableLiveData productDetailsLiveData = new MutableLiveData();
    public final MutableLiveData priceLiveData = new MutableLiveData();
    public final MutableLiveData errorLiveData = new MutableLiveData();
    public final MutableLiveData premiumStatusLiveData = new MutableLiveData();

    public final HashMap pendingPurchases = new HashMap<>();
    // Caches the query results per product type until both queries have answered
    public final HashMap productDetailsByQuery = new HashMap<>();

    // Number of queries still in flight (one for in-app products, one for subscriptions)
    public final AtomicInteger pendingQueryCount = new AtomicInteger(2);
    /**
     * Set to true only when setup reports code 0 and cleared by onDisconnected; while it is true
     * retryConnect does nothing.
     */
    public boolean connectionInProgress = false;
    /**
     * Set when setup reports code 3; from then on queryPremiumProduct returns without querying.
     */
    public boolean lifetimeAvailable = false;

    /**
     * Counts connection attempts made through retryConnect; it is only ever incremented here.
     */
    public int retryCount = 0;

    public BillingLifecycle(Application application) {
        this.application = application;
    }

    // Create one BillingLifecycle instance and share it with rest of the classes in the app
    public static BillingLifecycle getInstance(Application application) {
        // The first check skips the lock once the instance exists, and the second check inside the
        // lock stops two racing threads from each creating one. An application passed on any later
        // call is ignored.
        if (instance == null) {
            synchronized (BillingLifecycle.class) {
                if (instance == null) {
                    instance = new BillingLifecycle(application);
                }
            }
        }
        return instance;
    }

    /**
     * With a null token only a warning is logged and nothing is sent; otherwise the consume runs
     * asynchronously and its result goes to a BillingResponseHandler bound to this object.
     */
    public final void consumePurchase(String token) {
        if (token != null) {
            ConsumeRequest consumeParams = new ConsumeRequest((byte) 3);
            consumeParams.token = token;
            billingClient.consumeAsync(new BillingResponseHandler(this, (byte) 5), consumeParams);
        } else {
            Log2.warn("Purchase token must be set");
        }
    }

    public final void onDisconnected() {
        // Cleared before the retry because retryConnect returns at once while the flag is set.
        connectionInProgress = false;
        retryConnect();
    }

    /**
     * Handles the result of startConnection: code 0 starts all queries, code 3 publishes the
     * lifetime price text, and any other code shows the debug message and retries.
     */
    public final void onSetupFinished(BillingResponse billingResult) {
        int code = billingResult.responseCode;
        String debugMessage = billingResult.debugMessage;
        if (code == 0) {
            // The billing client is ready. Query product details and purchases.
            connectionInProgress = true;
            // Does nothing when lifetimeAvailable is already set.
            queryPremiumProduct();

            NamePair[] products = new NamePair[1];
            ProductDetailBuilder builder = new ProductDetailBuilder();
            builder.name = "";
            builder.type = "subs";
            products[0] = builder.build();
            ProductDetailsParamsList detailsParamsList = new ProductDetailsParamsList(1, (byte) 2);
            Collections.addAll(detailsParamsList, products);
            SharedHelper s = new SharedHelper();
            s.setProductList(detailsParamsList);
            // When the product list was not accepted, target stays null and neither the
            // subscription details query nor queryPurchases runs.
            if (s.target != null) {
                BillingRequest billingRequest = new BillingRequest(s);
                billingClient.queryProductDetailsAsync(billingRequest, new ContentInfoWrapper(this, (byte) 4));
                // Purchases are queried only after both product detail requests have been sent.
                queryPurchases();
                return;
            }
            Log2.warn("Product list must be set to a non empty list.");
            return;
        }
        Context context = application;
        if (code == 3) {
            // No retry follows here; the price text is the two string resources joined by a
            // newline.
            lifetimeAvailable = true;
            String message = context.getString(R.string.premium_price) + "\n" + context.getString(R.string.lifetime_access);
            priceLiveData.setValue(message);
        } else {
            Toast.makeText(context, debugMessage, Toast.LENGTH_LONG).show();
            // Bounded by retryConnect, so repeated failures stop after its attempt limit.
            retryConnect();
        }
    }

    // Called every time purchases get updated.
    public final void onPurchasesUpdated(BillingResponse billingResult, List purchases) {
        if (billingResult == null) {
            Log.wtf("BillingLifecycle", "onPurchasesUpdated: null BillingResult");
            return;
        }
        // Only code 0 reaches handlePurchases; lists delivered with any other code are dropped.
        switch (billingResult.responseCode) {
            case 0:
                if (purchases == null) {
                    handlePurchases(null);
                } else {
                    handlePurchases(purchases);
                }
                break;
            default:
                break;
        }
    }

    // Each query response is stored per product type and the counter is decremented. When the count
    // reaches 0, all responses have arrived, so the results are merged and published.
    public final void onProductDetailsResponse(String productType, BillingResponse billingResult, List productDetails) {
        productDetails.size();
        int responseCode = billingResult.responseCode;
        // A failed response is not stored but still counts down below, so the merge still happens.
        // Example: in-app answers with 0 and subscriptions fail, then the merged list holds only
        // the in-app results.
        if (responseCode == 0) {
            // Locks so only one thread is editing this HashMap at one time
            synchronized (productDetailsByQuery) {
                productDetailsByQuery.put(productType, productDetails);
            }
        }
        // Example: queryPurchases sets the count to 2; the first answer brings it to 1 and does
        // nothing more, and the second brings it to 0 and triggers the merge.
        int newPendingQueryCount = pendingQueryCount.decrementAndGet();
        if (newPendingQueryCount == 0) {
            ArrayList productDetailsList = new ArrayList<>();
            // Locks so only one thread is editing this HashMap at one time
            synchronized (productDetailsByQuery) {
                // HashMap iteration order is not defined, so the order of the product types in the
                // merged list is not fixed.
                for (List productList : (Collection<List>) productDetailsByQuery.values()) {
                    productDetailsList.addAll(productList);
                }
            }

            handlePurchases(productDetailsList);

            purchasesLiveData.setValue(productDetailsList);
        }
    }

    /**
     * Go through each purchase and process according to its state.
     * @param purchases a list of purchases to be processed
     */
    public final void handlePurchases(List purchases) {
        if (purchases != null) {
            purchases.size();
            SharedPreferences sharedPref = AppPreferences.get(application.getApplicationContext());
            // An empty list while a "purchase_token" entry is stored, together with the brand and
            // device id checks, removes that stored entry.
            if (purchases.size() == 0 && sharedPref.contains("purchase_token")
                    && !"".equals(Build.BRAND.toUpperCase())
                    && !"".equals(SettingsActivity.deviceId)
                    && !"".equals(SettingsActivity.deviceId)) {
                sharedPref.edit().remove("purchase_token").apply();
            }
            for (Purchase purchase : (List<Purchase>) purchases) {
                boolean status = purchase.isAcknowledged();
                // Only unacknowledged purchases are sent for acknowledgement; the listener
                // receives the preferences and the purchase so it can act on the result.
                if (!status) {
                    String token = purchase.getPurchaseToken();
                    if (token != null) {
                        AcknowledgeRequest acknowledgeParams = new AcknowledgeRequest((byte) 3);
                        acknowledgeParams.token = token;
                        billingClient.acknowledgePurchase(acknowledgeParams,
                                new PurchaseAcknowledgedListener(this, sharedPref, purchase, (byte) 3));
                    } else {
                        Log2.warn("Purchase token must be set");
                        // Returning here also skips the remaining purchases and the purchaseCache
                        // update below.
                        return;
                    }
                }
            }
        }

        // The list is passed on as given, so a null list also reaches the cache.
        purchaseCache.update(purchases);

        if (purchases != null) {
            for (Purchase purchase : (List<Purchase>) purchases) {
                for (Object product : purchase.getProducts()) {
                    String sku = (String) product;
                    boolean isAcknowledged = purchase.isAcknowledged();
                    purchase.getPurchaseToken();
                }
            }
        }
    }

    /**
     * Requests details for the single in-app product "aod_premium"; the answer goes to a
     * ProductDetailsListener bound to this object.
     */
    public final void queryPremiumProduct() {
        if (lifetimeAvailable) return;
        NamePair[] products = new NamePair[1];
        ProductDetailBuilder builder = new ProductDetailBuilder();
        builder.name = "aod_premium";
        builder.type = "inapp";
        products[0] = builder.build();
        ProductDetailsParamsList detailsParamsList = new ProductDetailsParamsList(1, (byte) 2);
        Collections.addAll(detailsParamsList, products);
        SharedHelper s = new SharedHelper();

        s.setProductList(detailsParamsList);

        if (s.target != null) {
            BillingRequest billingRequest = new BillingRequest(s);
            billingClient.queryProductDetailsAsync(billingRequest,
                    new ProductDetailsListener(this, (byte) 5));
            return;
        }
        Log2.warn("Product list must be set to a non empty list.");
    }

    public final void queryPurchases() {
        // Without a ready client neither query is sent and the counter is left as it was.
        if (!billingClient.isReady()) {
            return;
        }
        // Reset before either task is submitted, so both answers count down from 2 even if an
        // earlier round never finished.
        pendingQueryCount.set(2);// we have two product types

        BillingClientWrapper inAppClient = billingClient;
        ResponseCallback inAppCallback = new ResponseCallback(this, (byte) 0);
        // The query runs with a 30000 ms timeout handled by ClientTimeoutTask; a null return means
        // it could not be scheduled at all.
        if (BillingClientWrapper.submitTask(new QueryPurchasesTask(inAppClient, inAppCallback, "inapp"), 30000L,
                new ClientTimeoutTask(inAppClient, inAppCallback, (byte) 22), inAppClient.handler(),
                inAppClient.executor()) == null) {
            // The query could not be scheduled, so the failure is reported right away
            BillingResponse failure = inAppClient.currentResult();
            inAppClient.logFailure(25, 9, failure);
            SeqMarker marker = ImmutableSeq.MARKER;
            inAppCallback.onResponse(failure, ArraySeq.EMPTY);
        }

        // The subscription query repeats the same steps on its own, so a scheduling failure of the
        // in-app query does not stop it.
        BillingClientWrapper subsClient = billingClient;
        ResponseCallback subsCallback = new ResponseCallback(this, (byte) 1);
        if (BillingClientWrapper.submitTask(new QueryPurchasesTask(subsClient, subsCallback, "subs"), 30000L,
                new ClientTimeoutTask(subsClient, subsCallback, (byte) 22), subsClient.handler(),
                subsClient.executor()) == null) {
            BillingResponse failure = subsClient.currentResult();
            subsClient.logFailure(25, 9, failure);
            SeqMarker marker = ImmutableSeq.MARKER;
            subsCallback.onResponse(failure, ArraySeq.EMPTY);
        }
    }

    public final void retryConnect() {
        // Example: starting from 0, calls succeed while the count is 0 through 5, so at most six
        // attempts are made before this returns for good.
        if (retryCount > 5 || connectionInProgress) return;
        retryCount++;
        try {
            // retryCount is already incremented, so an attempt that throws still counts toward the
            // limit.
            billingClient.startConnection(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        // The connection is ended only when the client reports ready.
        if (billingClient.isReady()) {
            billingClient.endConnection();
        }
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
        // Each validation failure below only logs a warning and leaves billingClient null.
        SwitchableHelper done = new SwitchableHelper((byte) 5);
        ClientOptions options = new ClientOptions(application);
        options.listener = this;
        options.helper = done;
        if (application == null) {
            Log2.warn("Please provide a valid Context.");
        } else if ((BillingLifecycle) options.listener == null) {
            Log2.warn("Please provide a valid listener for purchases updates.");
        } else if ((SwitchableHelper) options.helper == null) {
            Log2.warn("Pending purchases for one-time products must be supported.");
        } else {
            BillingLifecycle listener = (BillingLifecycle) options.listener;
            SwitchableHelper helper = (SwitchableHelper) options.helper;
            BillingClientWrapper client;
            if (listener != null) {
                BillingLifecycle updatesListener = (BillingLifecycle) options.listener;
                // usesPendingClient decides whether a PendingBillingClient or a plain
                // BillingClientWrapper is built; both get this object as the updates listener.
                if (options.usesPendingClient()) {
                    client = new PendingBillingClient(helper, application, updatesListener, options);
                } else {
                    client = new BillingClientWrapper(helper, application, updatesListener, options);
                }
            } else if (options.usesPendingClient()) {
                client = new PendingBillingClient(helper, application, options);
            } else {
                client = new BillingClientWrapper(helper, application, options);
            }
            billingClient = client;
            // This object is passed as the connection listener, and the connection is started only
            // when the client is not already ready.
            if (!client.isReady()) {
                billingClient.startConnection(this);
            }
        }
    }
}
