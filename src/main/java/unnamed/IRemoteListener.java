/*
 * Binder interface keyed by callback ids and Request3 objects, with results delivered through
 * ResultCallback2. Only cancel declares RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteListener extends IInterface {
    void cancel(String callbackId) throws RemoteException;

    void registerCallback(String callbackId, ResultCallback2 callback);

    void requestData(Request3 request, ResultCallback2 callback);

    void subscribe(Request3 request, ResultCallback2 callback);

    void unsubscribe(Request3 request, ResultCallback2 callback);
}
