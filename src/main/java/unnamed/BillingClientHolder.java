package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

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

    /** Delivers each update once to observer, while owner is at least started. */
    public void observe(LifecycleOwner owner, ValueObserver observer) {
        Observer<Object> once = value -> {
            if (pending.compareAndSet(true, false)) {
                observer.onResult(value);
            }
        };
        observe(owner, once);
    }

    public Object getPurchases() {
        return getValue();
    }
}
