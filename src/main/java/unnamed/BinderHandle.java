/*
 * Wraps an IBinder together with a string and a byte, passing all three unchanged to
 * BinderProxyBase.
 */
package unnamed;

import android.os.IBinder;

public final class BinderHandle extends BinderProxyBase {

    public BinderHandle(IBinder iBinder, String str, byte b) {
        super(iBinder, str, b);
    }
}
