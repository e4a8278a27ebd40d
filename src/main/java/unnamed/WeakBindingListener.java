package unnamed;

import java.lang.ref.WeakReference;

/**
 * A binding's weak listener on an observable: it leaves the observable when the binding was
 * collected.
 */
public class WeakBindingListener extends WeakReference<BindingRoot> {
    public Object target;
    private final Runnable unregisterAction;

    public WeakBindingListener(BindingRoot binding, Runnable unregisterAction) {
        super(binding, BindingRoot.referenceQueue);
        this.unregisterAction = unregisterAction;
    }

    /** Stops listening; true if a target was observed. */
    public boolean unregister() {
        boolean had = target != null;
        if (had && unregisterAction != null) {
            unregisterAction.run();
        }
        target = null;
        return had;
    }
}
