/*
 * Holds at most one platform back callback wrapping a BackHandler, registering it on a view's back
 * dispatcher and removing it later.
 */
package unnamed;

import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

public class BackCallbackRegistrar {
    public OnBackInvokedCallback callback;

    public OnBackInvokedCallback createCallback(BackHandler callback) {
        Objects.requireNonNull(callback);
        return new BackCallbackAdapter(callback, (byte) 1);
    }

    public void register(BackHandler callback, View view, boolean isInactive) {
        // A second register call does nothing while a callback is held.
        if (this.callback == null) {
            OnBackInvokedDispatcher dispatcher = view.findOnBackInvokedDispatcher();
            if (dispatcher != null) {
                // Inactive handlers register at overlay priority, others at default.
                int priority = isInactive ? OnBackInvokedDispatcher.PRIORITY_OVERLAY : OnBackInvokedDispatcher.PRIORITY_DEFAULT;
                this.callback = this.createCallback(callback);
                dispatcher.registerOnBackInvokedCallback(priority, this.callback);
            }
        }
    }

    public void unregister(View view) {
        if (this.callback != null) {
            OnBackInvokedDispatcher dispatcher = view.findOnBackInvokedDispatcher();
            if (dispatcher != null) {
                dispatcher.unregisterOnBackInvokedCallback(this.callback);
                // The field is cleared only when a dispatcher is found; otherwise the old callback
                // stays and later register calls remain no-ops.
                this.callback = null;
            }
        }
    }
}
