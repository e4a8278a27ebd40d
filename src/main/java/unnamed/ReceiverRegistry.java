package unnamed;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import java.util.WeakHashMap;

/**
 * Receivers registered by name with their filters (weakly held), plus the name and callback of
 * the owner that created the registry.
 */
public final class ReceiverRegistry {
    public final WeakHashMap<BroadcastReceiver, IntentFilter> receivers = new WeakHashMap<>();
    public final Object name;
    public final Object callback;

    public ReceiverRegistry(Object name, Object callback) {
        this.name = name;
        this.callback = callback;
    }

    public synchronized void register(BroadcastReceiver receiver, IntentFilter filter) {
        receivers.put(receiver, filter);
    }

    public synchronized void unregister(BroadcastReceiver receiver) {
        receivers.remove(receiver);
    }
}
