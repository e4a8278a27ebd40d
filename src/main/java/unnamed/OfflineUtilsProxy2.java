/*
 * Binder proxy whose only call sends a context, options and an int in transaction 1. It turns the
 * returned binder into an OfflineUtils.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class OfflineUtilsProxy2 extends BinderProxyBase implements OfflineUtilsCreator {
	public OfflineUtilsProxy2(IBinder iBinder, String id, byte type) {super(iBinder, id, type);}
	public final OfflineUtils createOfflineUtils(WrappedContext context, RemoteOptions options) {
		Parcel data = obtainParcel();
		ParcelUtils.writeInterface(data, context);
		ParcelUtils.writeInterface(data, options);
		data.writeInt(263305000);
		Parcel reply = transactAndRead(data, 1);
		IBinder readStrongBinder = reply.readStrongBinder();
		OfflineUtils offlineUtils;
		// A null binder in the reply yields a null result.
		if (readStrongBinder == null) offlineUtils = null;
		else {
			IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.offline.IOfflineUtils");
			// A binder in the same process returns its local implementation here; otherwise calls
			// go through a new OfflineUtilsProxy.
			offlineUtils = queryLocalInterface instanceof OfflineUtils ? (OfflineUtils) queryLocalInterface : new OfflineUtilsProxy(readStrongBinder);
		}
		// The reply is recycled before returning, so it must not be read after this point.
		reply.recycle();
		return offlineUtils;
	}
}
