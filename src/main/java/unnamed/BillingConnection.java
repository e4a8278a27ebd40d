package unnamed;

import android.util.Log;

import com.android.billingclient.api.BillingResult;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.IntConsumer;

/**
 * The connection to the billing test companion's override service: overrideService once bound,
 * state 0 disconnected, 1 connecting, 2 connected. dispatch tells the observers an event code.
 */
public class BillingConnection {
    public volatile Object overrideService;
    public volatile int state;
    public final CopyOnWriteArrayList<IntConsumer> observers = new CopyOnWriteArrayList<>();

    public void dispatch(int code) {
        for (IntConsumer observer : observers) {
            observer.accept(code);
        }
    }

    /** Logs the result of a billing operation (reason and operation codes). */
    public void logResult(int reason, int operation, BillingResult result) {
        Log.d("BillingClient", "reason " + reason + ", operation " + operation + ": " + result.getResponseCode()
                + " " + result.getDebugMessage());
    }
}
