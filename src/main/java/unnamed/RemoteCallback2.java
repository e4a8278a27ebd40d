/*
 * Binder interface through which a caller drives a remote component's lifecycle, mode,
 * configuration and callback.
 */
package unnamed;

import android.os.IInterface;

public interface RemoteCallback2 extends IInterface {
    void pause();

    void registerCallback(Callback callback);

    void resume();

    void setConfig(ServiceConfig serviceConfig);

    void setMode(int i);

    void start();

    void stop();
}
