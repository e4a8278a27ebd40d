/*
 * A client-side binder proxy. Each method writes its arguments into a Parcel taken from obtainData
 * and sends it to the remote object as a numbered transaction under the descriptor given to the
 * base class. Only getAsset waits for a reply and reads it; the other methods go through
 * transactAndRecycle.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class AdViewDelegateProxy extends BinderProxyBase implements AdViewDelegate {
    public AdViewDelegateProxy(IBinder iBinder) {
        // The methods below use transaction codes 1, 2, 3 and 5 to 9 under this descriptor; code 4
        // is not sent by any method here.
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegate", (byte) 5);
    }

    @Override
    public final ResultCallback getAsset(String str) {
        Parcel data = obtainData();
        data.writeString(str);
        // Code 2 is the only call that reads a reply: LogFormatter.readCallback decodes the reply
        // Parcel into the returned ResultCallback.
        return LogFormatter.readCallback(transactForReply(data, 2));
    }

    @Override
    public final void reportTouchEvent(RemoteObject target, int i) {
        Parcel data = obtainData();
        ParcelUtils.writeInterface(data, target);
        data.writeInt(i);
        transactAndRecycle(data, 5);
    }

    @Override
    public final void onContainerAttached(ResultCallback callback) {
        Parcel data = obtainData();
        ParcelUtils.writeInterface(data, callback);
        transactAndRecycle(data, 6);
    }

    @Override
    public final void setVideoView(ResultCallback callback) {
        Parcel data = obtainData();
        ParcelUtils.writeInterface(data, callback);
        transactAndRecycle(data, 7);
    }

    @Override
    public final void setOverlayView(ResultCallback callback) {
        Parcel data = obtainData();
        ParcelUtils.writeInterface(data, callback);
        transactAndRecycle(data, 9);
    }

    @Override
    public final void setAssetView(ResultCallback callback, String str) {
        Parcel data = obtainData();
        // The string is written before the callback, the reverse of the parameter order. Parcels
        // are read back in write order, so swapping these two writes would misalign the fields on
        // the receiving side.
        data.writeString(str);
        ParcelUtils.writeInterface(data, callback);
        transactAndRecycle(data, 1);
    }

    @Override
    public final void trackImpression(ResultCallback callback) {
        Parcel data = obtainData();
        ParcelUtils.writeInterface(data, callback);
        transactAndRecycle(data, 3);
    }

    @Override
    public final void setVideoController(VideoControllerDelegate controller) {
        Parcel data = obtainData();
        ClassLoader classLoader = ParcelUtils.CLASS_LOADER;
        ParcelUtils.writeInterface(data, controller);
        transactAndRecycle(data, 8);
    }
}
