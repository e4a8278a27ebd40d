package unnamed;

import android.telephony.TelephonyManager;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The latest mobile-network state per SIM slot, kept by the SignalListeners: the data network
 * type (networkTypes), the type the display info reports (customNames) and the signal level
 * 0–4 (signalLevels). Updates are announced by a local broadcast named after this class.
 */
public final class SignalInfoProvider {
    public static final ConcurrentHashMap<Integer, String> networkTypes = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<Integer, String> customNames = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<Integer, Integer> signalLevels = new ConcurrentHashMap<>();

    private SignalInfoProvider() {
    }

    /**
     * The short name of a TelephonyManager network type (e.g. "LTE", "5G"); fallback for types
     * not listed.
     */
    public static String networkTypeName(int type, String fallback) {
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return "GPRS";
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return "EDGE";
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return "H";
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "H+";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "LTE";
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "WLAN";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return fallback;
        }
    }
}
