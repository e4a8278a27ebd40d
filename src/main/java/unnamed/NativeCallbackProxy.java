/*
 * Binder proxy that writes a callback into a parcel and sends it to the remote interface named by
 * the descriptor as transaction code 3.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class NativeCallbackProxy extends BinderProxyBase implements NativeCallbackApi {

    public NativeCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.rtb.INativeCallback", (byte) 5);
    }

    @Override 
    public final void onResult(Callback callback) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeParcelable(parcel, callback);
        callTransaction(parcel, 3);
    }
}
