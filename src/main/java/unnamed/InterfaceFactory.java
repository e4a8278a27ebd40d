package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Turns a service binder into the interface the client calls.
 */
public interface InterfaceFactory {
    IInterface asInterface(IBinder binder);
}
