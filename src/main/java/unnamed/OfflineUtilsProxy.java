/*
 * Sends offline-utilities calls to a remote binder. The constructor fixes the interface descriptor
 * and the code byte. Each method fills a fresh request parcel in the order the remote reader
 * expects and sends it with its own transaction code; start alone sends an empty request, with
 * code 3.
 */
package unnamed;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

// Binder proxy for IOfflineUtils: each call writes its arguments into a parcel and sends it with its transaction code.
public final class OfflineUtilsProxy extends BinderProxyBase implements IOfflineUtils {

    public OfflineUtilsProxy(IBinder binder) {
        // Unlike ClientProxy, this class fixes the descriptor and code byte itself instead of
        // taking them from the caller.
        super(binder, "com.google.android.gms.ads.internal.offline.IOfflineUtils", (byte) 5);
    }

    @Override
    public final void setCallback(CallbackHandle callback) {
        Parcel out = newRequest();
        ParcelHelper.writeInterface(out, callback);
        send(out, 4);
    }

    @Override
    public final void start() {
        send(newRequest(), 3);
    }

    @Override
    public final void requestWithPermissions(String[] permissions, int[] grants, CallbackHandle callback) {
        Parcel out = newRequest();
        // Parcel writes each array with its length (or -1 for null) before the elements; both
        // arrays precede the callback.
        out.writeStringArray(permissions);
        out.writeIntArray(grants);
        ParcelHelper.writeInterface(out, callback);
        send(out, 5);
    }

    @Override
    public final void openIntent(Intent intent) {
        Parcel out = newRequest();
        ParcelHelper.writeParcelable(out, intent);
        send(out, 1);
    }

    @Override
    public final void startWithListener(CallbackHandle callback, StartRequest request) {
        Parcel out = newRequest();
        ParcelHelper.writeInterface(out, callback);
        ParcelHelper.writeParcelable(out, request);
        send(out, 6);
    }
}
