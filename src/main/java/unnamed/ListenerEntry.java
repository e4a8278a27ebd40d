package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A registered listener with the event flags collected for it since the last iteration; pending
 * says an iteration-finished event is due. A released entry receives nothing more.
 */
public final class ListenerEntry {
    public final Listener listener;
    public final Set<Integer> flags = new LinkedHashSet<>();
    public boolean pending;
    public boolean released;

    public ListenerEntry(Listener listener) {
        this.listener = listener;
    }

    public void release() {
        released = true;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ListenerEntry && listener.equals(((ListenerEntry) o).listener);
    }

    @Override
    public int hashCode() {
        return listener.hashCode();
    }

    /** A listener told when its owner updates. */
    public interface Listener {
        void onUpdate();
    }
}
