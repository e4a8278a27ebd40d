package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base of the proxies of remote services: writes the interface token and sends one-way calls to
 * the service's binder. kind is the transaction code of the call.
 */
public abstract class OneWayBinderProxy extends BinderProxyBase {
    protected OneWayBinderProxy(IBinder remote, String descriptor, byte kind) {
        super(remote, descriptor, kind);
    }

    /** A parcel that starts with the interface token. */
    public Parcel h0() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** Sends data as a one-way call and recycles it. */
    public void a1(Parcel data) {
        try {
            remote.transact(kind, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            data.recycle();
        }
    }
}
