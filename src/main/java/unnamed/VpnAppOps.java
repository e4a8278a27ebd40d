/*
 * Builds a holder of VPN app-op activity times and, on API 30+, registers an ActiveWatcher with
 * AppOpsManager.startWatchingActive for both op names, with callbacks delivered on the given
 * executor. lastSeenTime starts at -1 while the other times start at 0.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;

import java.util.concurrent.Executor;

public final class VpnAppOps {
    public long lastActiveTime;
    public long lastUpdateTime;
    public long lastSeenTime;
    public boolean watching;

    public static final String[] VPN_PERMISSIONS = {
            "android:establish_vpn_service",
            "android:establish_vpn_manager",
    };

    public static VpnAppOps create(Context context, Executor executor) {
        VpnAppOps state = new VpnAppOps();

        final String[] opsNames = VPN_PERMISSIONS;

        state.lastActiveTime = 0;
        state.lastUpdateTime = 0;
        state.lastSeenTime = -1;
        state.watching = false;

        if (Build.VERSION.SDK_INT >= 30) {
            ActiveWatcher listener = new ActiveWatcher(state, (byte) 0);
            try {
                AppOpsManager appOpsManager =
                        (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                appOpsManager.startWatchingActive(opsNames, executor, listener);
            } catch (NoSuchMethodError | IllegalArgumentException e) {
            }
        }
        return state;
    }

}
