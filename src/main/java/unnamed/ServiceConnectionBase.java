package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A connection to a browser's custom tabs service. Once bound, the subclass gets a client whose
 * service is the service binder and whose binder is the service interface (prepare() warms the
 * browser up).
 */
public abstract class ServiceConnectionBase implements ServiceConnection {
    public static final String SERVICE_DESCRIPTOR = "android.support.customtabs.ICustomTabsService";

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        ServiceClient client = new ServiceClient() {
        };
        client.service = binder;
        client.binder = new TabsService(binder);
        client.source = name;
        onServiceConnected(client);
    }

    public abstract void onServiceConnected(ServiceClient service);

    /** The custom tabs service behind its binder. */
    public static final class TabsService implements RemoteService {
        public final IBinder binder;

        public TabsService(IBinder binder) {
            this.binder = binder;
        }

        /** warmup(0): lets the browser start its process ahead of a tab. */
        @Override
        public void prepare() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(SERVICE_DESCRIPTOR);
                data.writeLong(0L);
                binder.transact(IBinder.FIRST_CALL_TRANSACTION + 1, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        /** The service takes no plain calls; requests go through a session. */
        @Override
        public void call() throws RemoteException {
            throw new UnsupportedOperationException("Custom tabs calls need a session");
        }
    }
}
