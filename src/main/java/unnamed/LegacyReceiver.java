/*
 * Keeps state in step with the device's connectivity. start reads the current state from
 * ConnectivityManager and then registers for connectivity broadcasts. Each later broadcast reads
 * the state again, and stop unregisters.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Follows network connectivity through the CONNECTIVITY_ACTION broadcast, for releases before
 * API 28. state is true while a network is connected.
 */
public class LegacyReceiver extends BroadcastReceiver {
    public final Context context;
    public final BroadcastSender owner;
    public Boolean state;

    public LegacyReceiver(Context context, BroadcastSender owner) {
        this.context = context;
        this.owner = owner;
    }

    public void start() {
        // The state is read before registering, so it holds a value at once rather than only after
        // the first broadcast.
        state = readState();
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void stop() {
        try {
            // Unregistering throws IllegalArgumentException when not registered, as after stop
            // without start or a second stop; that case is ignored.
            context.unregisterReceiver(this);
        } catch (IllegalArgumentException ignored) {
            // Not registered.
        }
    }

    @SuppressWarnings("deprecation")
    public Boolean readState() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service or no active network both count as disconnected (false).
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only connectivity broadcasts refresh the state; other intents and a null intent are
        // ignored.
        if (intent != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            state = readState();
        }
    }
}
