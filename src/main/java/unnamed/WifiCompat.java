package unnamed;

import android.net.wifi.WifiManager;

/** Wi-Fi calls of API 30 and later, kept apart from the callers that run on older systems. */
public final class WifiCompat {
    private WifiCompat() {
    }

    /** The number of signal levels the system uses (0 to that minus 1). */
    public static int touch(WifiManager wifiManager) {
        return wifiManager.getMaxSignalLevel();
    }
}
