/*
 * Client-side Binder proxy for a remote paid-event listener. onPaidEvent writes the event into a
 * request parcel and sends it as transaction 1, while isEnabled sends transaction 2 and reads back
 * an int, where nonzero means true.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

/**
 * Proxy used to notify of callbacks.
 */
public final class PaidEventListenerProxy extends BinderProxyBase implements PaidEventCallback {

    public PaidEventListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IOnPaidEventListener", (byte) 5);
    }

    @Override
    public final void onPaidEvent(PaidEventData paidEventData) {
        Parcel data = obtainRequest();
        ParcelUtils.writeValue(data, paidEventData);
        sendTransaction(data, 1);
    }

    @Override
    public final boolean isEnabled() {
        Parcel reply = transactForResult(obtainRequest(), 2);
        ClassLoader classLoader = ParcelUtils.classLoader;
        boolean enabled = reply.readInt() != 0;
        reply.recycle();
        return enabled;
    }
}
