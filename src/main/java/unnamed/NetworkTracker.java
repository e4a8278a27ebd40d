/*
 * Builds a fresh State from the system ConnectivityManager on each getState call, so the
 * controllers that cast this tracker's state see the network as it is at that call; nothing is
 * kept between calls.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tracks the active network: connected, unmetered and not roaming, as a NetworkTracker.State.
 */
public class NetworkTracker extends StateTracker {
    /** What is known about the active network. */
    public static final class State {
        public final boolean connected;
        /**
         * Set in getState to the same value as connected; no separate validation is queried.
         */
        public final boolean validated;
        public final boolean metered;
        public final boolean notRoaming;

        public State(boolean connected, boolean validated, boolean metered, boolean notRoaming) {
            this.connected = connected;
            this.validated = validated;
            this.metered = metered;
            this.notRoaming = notRoaming;
        }
    }

    public NetworkTracker(Context context) {
        super(context);
    }

    @Override
    public Object getState() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without the connectivity service the state is disconnected, so controllers that need a
        // connection are not satisfied.
        if (manager == null) {
            return new State(false, false, true, true);
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        // A null info gives connected false but notRoaming true; e.g. a connected roaming network
        // gives State(true, true, metered, false).
        return new State(connected, connected, manager.isActiveNetworkMetered(), info == null || !info.isRoaming());
    }
}
