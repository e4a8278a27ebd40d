/*
 * Declares a binder interface whose single call loads an ad and reports back through a callback.
 */
package unnamed;

import android.os.IInterface;

public interface AdLoaderService  extends IInterface{

    public void loadAd(ResultCallback callback, AdRequestData request, AdOptionsData options) ;

}
