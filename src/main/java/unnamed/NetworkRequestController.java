/*
 * isConstrained returns true unless there is an active network whose capabilities mark it as
 * validated.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * Constraint checked directly with ConnectivityManager: a validated internet connection.
 */
public final class NetworkRequestController implements ConstraintController {
    public final ConnectivityManager manager;

    public NetworkRequestController(ConnectivityManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean isConstrained() {
        Network network = manager.getActiveNetwork();
        // With no active network, or no capabilities reported for it, caps stays null and the
        // check counts as constrained.
        NetworkCapabilities caps = network != null ? manager.getNetworkCapabilities(network) : null;
        return caps == null || !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }
}
