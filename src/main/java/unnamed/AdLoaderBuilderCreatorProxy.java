/*
 * Binder proxy bound to the ad loader builder creator interface descriptor, passing type byte 5 to
 * the proxy base.
 */
package unnamed;

import android.os.IBinder;

public final class AdLoaderBuilderCreatorProxy extends BinderProxyBase {
    public AdLoaderBuilderCreatorProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IAdLoaderBuilderCreator", (byte) 5);
    }
}
