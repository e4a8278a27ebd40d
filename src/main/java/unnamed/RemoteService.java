package unnamed;

import android.os.RemoteException;

/** The interface of a bound remote service: prepare() once connected, call() per request. */
public interface RemoteService {
    void prepare() throws RemoteException;

    void call() throws RemoteException;
}
