package unnamed;

import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds the latest purchases for observers; pending is set by each update and cleared by the
 * observer that consumes it, so one update is delivered once.
 */
public final class BillingClientHolder extends MutableLiveData<Object> {
    public final AtomicBoolean pending = new AtomicBoolean(false);
    public final byte kind;

    public BillingClientHolder(byte kind) {
        this.kind = kind;
    }

    public void update(Object purchases) {
        pending.set(true);
        postValue(purchases);
    }

    public Object getPurchases() {
        return getValue();
    }
}
