package unnamed;

import android.os.RemoteException;

/**
 * The remote side of a media view.
 */
public interface MediaContentDelegate {
    void applyScaleType(WrappedObject scaleType) throws RemoteException;
}
