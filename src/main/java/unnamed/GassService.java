/*
 * Binds a remote IBinder to the GASS interface descriptor through BinderProxy.
 */
package unnamed;

import android.os.IBinder;

/**
 * The remote GASS service.
 */
public class GassService extends BinderProxy {
    public static final String DESCRIPTOR = "com.google.android.gms.gass.internal.IGassService";

    public GassService(IBinder remote) {
        super(remote, DESCRIPTOR);
    }
}
