/*
 * Ties a network change listener to the start and stop of its host. onStart adds the listener to
 * the NetworkListenerRegistry for the application context and asks the registry to register its
 * network callback. onStop removes the listener. If the registry's paused flag is set and no
 * listeners remain, onStop also unregisters the callback from ConnectivityManager and clears the
 * flag. Both methods hold the registry's monitor, so the listener set and the flag change
 * together.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.HashSet;

public final class ConnectivityLifecycleListener implements HostLifecycleListener {
    public final Context appContext;
    public final NetworkChangeListener listener;

    public ConnectivityLifecycleListener(Context context, NetworkChangeListener connectivityListener) {

        // Stores the application context instead of the given one, so onStart and onStop reach the
        // registry through the same context object.
        this.appContext = context.getApplicationContext();
        this.listener = connectivityListener;
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onStart() {

        NetworkListenerRegistry monitor = NetworkListenerRegistry.getInstance(this.appContext);
        NetworkChangeListener listener2 = this.listener;
        synchronized (monitor) {
            ((HashSet) monitor.target).add(listener2);
            monitor.registerNetworkCallback();
        }
    }

    @Override
    public final void onStop() {

        NetworkListenerRegistry monitor = NetworkListenerRegistry.getInstance(this.appContext);
        NetworkChangeListener listener2 = this.listener;
        synchronized (monitor) {
            ((HashSet) monitor.target).remove(listener2);
            // The callback is torn down only when the flag is set and the set is empty; removing
            // one listener while others remain leaves it registered.
            if (monitor.paused && ((HashSet) monitor.target).isEmpty()) {
                SpanSink sink = (SpanSink) monitor.delegate;
                ((ConnectivityManager) ((MemoizedSupplier) sink.managerSupplier).get()).unregisterNetworkCallback((NetworkStateCallback) sink.networkCallback);
                monitor.paused = false;
            }
        }
    }
}
