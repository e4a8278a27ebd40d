package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** A session with a custom tabs service: its events go to callback. */
public final class TabSession {
    public final IBinder service;
    public final SessionCallback callback;

    public TabSession(IBinder service, SessionCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    /** newSession(callback) on the service; null when the service refuses or is gone. */
    public static TabSession open(IBinder service, SessionCallback callback) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(ServiceConnectionBase.SERVICE_DESCRIPTOR);
            data.writeStrongBinder(callback);
            service.transact(IBinder.FIRST_CALL_TRANSACTION + 2, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0 ? new TabSession(service, callback) : null;
        } catch (RemoteException e) {
            return null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
