/*
 * Creates platform back-invoked callbacks by wrapping the given BackHandler in a
 * BackCallbackAdapter tied to this registrar.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackCallbackFactory extends BackCallbackRegistrar {
    @Override
    public final OnBackInvokedCallback createCallback(BackHandler dispatcher) {
        return new BackCallbackAdapter(this, dispatcher);
    }
}
