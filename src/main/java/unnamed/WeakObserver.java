/*
 * An observer whose behavior depends on the constructor that built it. Kind 0 wraps another
 * observer and forwards a value only when it can atomically switch a shared pending flag from true
 * to false, so one value gets through each time the flag is set. Kind 1 owns a qw2 holder linked
 * to a binding and a reference queue. On each value, it sets one dirty bit chosen by the holder's
 * change type and then calls the binding's d(). setOwner passes the old and new lifecycle owners
 * to the holder's live data and keeps the new owner by weak reference.
 */
package unnamed;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public final class WeakObserver implements wj1 {
    /**
     * Kind 0 stores the BillingClientHolder here. Kind 1 starts with null and later holds a
     * WeakReference to the latest non-null owner passed to setOwner.
     */
    public Object ref;
    public final Object delegate;
    public final byte kind;

    public WeakObserver(pu2 mutableState, int index, ReferenceQueue referenceQueue) {
        byte kind = 1;
        this.kind = kind;
        this.ref = null;
        this.delegate = new qw2(mutableState, index, this, referenceQueue);
    }

    public WeakObserver(BillingClientHolder billingState, wj1 wrappedObserver) {
        byte kind = 0;
        this.kind = kind;
        this.delegate = wrappedObserver;
        this.ref = billingState;
    }

    @Override
    public final void a(Object obj) {
        switch (this.kind) {
            case 0:
                // compareAndSet makes the check and the reset a single step, so of two values that
                // arrive together, only one is forwarded.
                if (((AtomicBoolean) ((BillingClientHolder) this.ref).pending).compareAndSet(true, false)) {
                    ((wj1) this.delegate).a(obj);
                    return;
                }
                return;
            default:
                qw2 holder = (qw2) this.delegate;
                pu2 observedState = (pu2) holder.get();
                // When get returns null, holder.a() is called and the value is dropped.
                if (observedState == null) {
                    holder.a();
                }
                if (observedState != null) {
                    byte changeType = holder.b;
                    ke1 observedData = holder.c;
                    // Bindings with k set are skipped. Otherwise change types 0 to 3 set bits 0x1,
                    // 0x2, 0x4 and 0x8, and any other type returns without calling d().
                    if (!observedState.k) {
                        LayoutBindingImpl binding = (LayoutBindingImpl) observedState;
                        switch (changeType) {
                            case 0:
                                // The bit is set while holding the binding's lock, so it cannot
                                // lose a concurrent dirtyFlags update made under that same lock.
                                synchronized (binding) {
                                    binding.dirtyFlags |= 0x1L;
                                    break;
                                }
                            case 1:
                                synchronized (binding) {
                                    binding.dirtyFlags |= 0x2L;
                                    break;
                                }
                            case 2:
                                synchronized (binding) {
                                    binding.dirtyFlags |= 0x4L;
                                    break;
                                }
                            case 3:
                                synchronized (binding) {
                                    binding.dirtyFlags |= 0x8L;
                                    break;
                                }
                            default:
                                return;
                        }
                        observedState.d();
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Runs only when the holder has live data: j(this) is called if an earlier owner is still
     * referenced, and e(owner, this) is called for a non-null new owner. A null owner leaves ref
     * unchanged.
     */
    public void setOwner(u31 lifecycleOwner) {
        Reference ref = (WeakReference) this.ref;
        u31 previousOwner = ref == null ? null : (u31) ref.get();
        ke1 liveData = ((qw2) this.delegate).c;
        if (liveData != null) {
            if (previousOwner != null) {
                liveData.j(this);
            }
            if (lifecycleOwner != null) {
                liveData.e(lifecycleOwner, this);
            }
        }
        if (lifecycleOwner != null) {
            this.ref = new WeakReference(lifecycleOwner);
        }
    }
}
