package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;

/**
 * Default network callback that keeps the current network in the wrapper's value (null while
 * there is none).
 */
public final class NetworkWatcher extends ConnectivityManager.NetworkCallback {
    public final ObjectWrapper wrapper;
    public final byte kind;

    public NetworkWatcher(ObjectWrapper wrapper, byte kind) {
        this.wrapper = wrapper;
        this.kind = kind;
    }

    @Override
    public void onAvailable(Network network) {
        synchronized (ObjectWrapper.class) {
            wrapper.value = network;
        }
    }

    @Override
    public void onLost(Network network) {
        synchronized (ObjectWrapper.class) {
            if (network.equals(wrapper.value)) {
                wrapper.value = null;
            }
        }
    }
}
