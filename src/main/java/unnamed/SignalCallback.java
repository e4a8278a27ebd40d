package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Receives the outcome of a signal (query info) request.
 */
public interface SignalCallback {
    void onSuccess(String query, Bundle extras, String requestJson) throws RemoteException;

    void onError(String message) throws RemoteException;
}
