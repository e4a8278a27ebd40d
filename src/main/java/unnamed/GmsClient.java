/*
 * Tells the ConnectionClient base how to reach the GASS service: the descriptor to match, the
 * intent action that starts it, the minimum service version and how to wrap its binder.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

/**
 * The client of the Play services GASS service, which answers signal requests.
 */
public final class GmsClient extends ConnectionClient {
    public GmsClient(int id, ConnectionCallbacks callbacks, ConnectionFailedListener failedListener, Context context, Looper looper) {
        super(id, callbacks, failedListener, context, looper);
    }

    @Override
    public IInterface asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // A binder whose local interface is a GassService is used as is; any other is wrapped in a
        // new GassService proxy, and a null binder gives null.
        IInterface local = binder.queryLocalInterface(GassService.DESCRIPTOR);
        return local instanceof GassService ? local : new GassService(binder);
    }

    @Override
    public String getServiceDescriptor() {
        return GassService.DESCRIPTOR;
    }

    @Override
    public String getStartServiceAction() {
        return "com.google.android.gms.gass.START";
    }

    @Override
    public int getMinApkVersion() {
        return 12800000;
    }
}
