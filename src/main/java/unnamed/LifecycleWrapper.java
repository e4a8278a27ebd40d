package unnamed;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The lifecycle of one image request key. Listeners added with h are told when the owner is
 * destroyed; when the key is an AndroidX Lifecycle, its destroy event is forwarded.
 */
public final class LifecycleWrapper implements DefaultLifecycleObserver {
    public final Object key;
    private final Set<Releasable> listeners = Collections.synchronizedSet(new LinkedHashSet<>());
    private boolean destroyed;

    public LifecycleWrapper(Object key) {
        this.key = key;
        if (key instanceof Lifecycle) {
            ((Lifecycle) key).addObserver(this);
        }
    }

    /** Adds a listener; one added after destroy is told at once. */
    public void h(Releasable listener) {
        listeners.add(listener);
        if (destroyed) {
            listener.onDestroy();
        }
    }

    public void remove(Releasable listener) {
        listeners.remove(listener);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        destroyed = true;
        Releasable[] snapshot;
        synchronized (listeners) {
            snapshot = listeners.toArray(new Releasable[0]);
        }
        for (Releasable listener : snapshot) {
            listener.onDestroy();
        }
        owner.getLifecycle().removeObserver(this);
    }
}
