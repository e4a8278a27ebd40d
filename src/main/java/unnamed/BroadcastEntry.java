package unnamed;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

/**
 * One registration in the local broadcast hub: the receiver with the filter it was registered
 * with. dead is set once the receiver is unregistered, so queued deliveries skip it;
 * broadcasting marks an entry already collected during one send.
 */
public final class BroadcastEntry {
    public final BroadcastReceiver receiver;
    public final IntentFilter filter;
    public boolean broadcasting;
    public boolean dead;

    public BroadcastEntry(BroadcastReceiver receiver, IntentFilter filter) {
        this.receiver = receiver;
        this.filter = filter;
    }

    @Override
    public String toString() {
        return "Receiver{" + receiver + " filter=" + filter + (dead ? " DEAD}" : "}");
    }
}
