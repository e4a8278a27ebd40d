package unnamed;

import java.lang.ref.WeakReference;

/**
 * Holds a listener target through a weak reference, together with a priority and an active flag;
 * the flag starts false.
 */
public final class WeakListenerHolder {
    public boolean active;
    public final WeakReference targetRef;
    public int priority;

    public WeakListenerHolder(int i, ListenerTarget target) {
        this.targetRef = new WeakReference(target);
        this.priority = i;
    }
}
