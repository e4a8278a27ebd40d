package unnamed;

import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receives the events of a custom tabs session. Each navigation event is reported as a
 * "cct_nav" ping of the connection (TaskRunnable2 kind 6) on the main thread.
 */
public final class SessionCallback extends Binder {
    public static final String DESCRIPTOR = "android.support.customtabs.ICustomTabsCallback";
    private static final int TRANSACTION_NAVIGATION_EVENT = FIRST_CALL_TRANSACTION + 1;

    public final ServiceConnectionHandler connection;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SessionCallback(ServiceConnectionHandler connection) {
        this.connection = connection;
        attachInterface(null, DESCRIPTOR);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        if (code == TRANSACTION_NAVIGATION_EVENT) {
            data.enforceInterface(DESCRIPTOR);
            int navigationEvent = data.readInt();
            handler.post(new TaskRunnable2(connection, navigationEvent, (byte) 6));
            if (reply != null) {
                reply.writeNoException();
            }
            return true;
        }
        // Other callbacks (extras, messages, relationship results) are not used.
        if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
            if (reply != null) {
                reply.writeNoException();
            }
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
