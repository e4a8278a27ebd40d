/*
 * Binder proxy that passes its descriptor and type byte straight to the proxy base and adds no
 * methods.
 */
package unnamed;

import android.os.IBinder;

public final class BinderClient extends BinderProxyBase {
    public BinderClient(IBinder binder, String descriptor, byte type) {
        super(binder, descriptor, type);
    }
}
