/*
 * Binder interface exposing a response's code, level, headers, wrapper object, URI and ratio.
 */
package unnamed;

import android.net.Uri;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

public interface ResponseInfo extends IInterface {

    int getCode() throws RemoteException;

    int getLevel() throws RemoteException;

    /**
     * The only getter here that does not declare RemoteException.
     */
    Map getHeaders();

    WrappedObject getWrapper() throws RemoteException;

    Uri getUri() throws RemoteException;

    double getRatio() throws RemoteException;
}
