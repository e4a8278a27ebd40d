/*
 * Builds one HTML text line for a refreshable widget that shows Wi-Fi and mobile signal strength.
 * The constructor records active SIM subscriptions by slot when both phone-state and fine-location
 * checks return 0. On its first call, buildContent requests cell info and passes it to
 * updateCellInfo, which writes per-slot levels and type labels into static maps shared by every
 * instance. Each call then composes text from those maps according to which of "Wifi", "Mobile",
 * "Mobile1", "Mobile2" and "MobileNetwork" the inherited key contains.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.CellIdentityNr;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoTdscdma;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthNr;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.oblavel.lockscreen.R;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class SettingsWatchService extends WidgetConfig {
    /**
     * These three static maps are keyed by SIM slot index and shared by all instances: slot to
     * type label, slot to user-chosen name, and slot to signal level.
     */
    public static final ConcurrentHashMap networkTypes = new ConcurrentHashMap();
    public static final ConcurrentHashMap customNames = new ConcurrentHashMap();
    public static final ConcurrentHashMap signalLevels = new ConcurrentHashMap();
    /**
     * Fallback returned by networkTypeName; every constructor call replaces it with the localized
     * string resource.
     */
    public static String unknownLabel = "Unknown";
    /**
     * Active subscriptions keyed by SIM slot, in the order the subscription manager listed them;
     * only the constructor fills this map.
     */
    public final LinkedHashMap subscriptions;
    /**
     * Set on the first buildContent call so cell info is requested once per instance.
     */
    public boolean cellInfoRequested;

    public SettingsWatchService(Context context) {
        this.subscriptions = new LinkedHashMap();
        this.cellInfoRequested = false;
        this.title = "Signal";
        // Unless both checks return 0, no subscriptions are recorded, which sends buildContent to
        // its no-subscription branches.
        if (PermissionHelper.check(context, "android.permission.READ_PHONE_STATE") == 0 && PermissionHelper.check(context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
            SubscriptionManager subscriptionManager = (SubscriptionManager) context.getApplicationContext().getSystemService("telephony_subscription_service");
            List activeSubscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();
            if (activeSubscriptionInfoList != null) {
                activeSubscriptionInfoList.size();
                Iterator it = activeSubscriptionInfoList.iterator();
                while (it.hasNext()) {
                    SubscriptionInfo info = (SubscriptionInfo) it.next();
                    info.getSimSlotIndex();
                    info.getMnc();
                    this.subscriptions.put(Integer.valueOf(info.getSimSlotIndex()), info);
                    // Seeds each slot's type label so lookups find an entry before any cell data
                    // arrives.
                    networkTypes.put(Integer.valueOf(info.getSimSlotIndex()), "");
                }
            }
        }
        unknownLabel = context.getString(R.string.unknown);
    }

    /**
     * Walks four bar positions, choosing one literal for each position below the level and another
     * for the rest. Level 3 gives three of the first and one of the second; any level of 4 or more
     * fills all four.
     */
    public static String buildSignalBars(int i) {
        String str2 = "";
        for (int i2 = 0; i2 < 4; i2++) {
            if (i > i2) {
                str2 = str2.concat("");
            } else {
                str2 = str2.concat("");
            }
        }
        return str2;
    }

    /**
     * Maps a code from getDataNetworkType to a label by grouping codes; any code outside the
     * listed groups yields unknownLabel. The second argument is read only for code 13, and
     * buildContent passes null.
     */
    public static String networkTypeName(int i, Integer num) {
        if (i != 1 && i != 2 && i != 4 && i != 7) {
            if (i != 11) {
                if (i != 20) {
                    if (i != 3 && i != 5 && i != 6 && i != 8 && i != 10 && i != 12 && i != 15) {
                        if (i != 13) {
                            return unknownLabel;
                        }
                        if (num != null) {
                            int intValue = num.intValue();
                            if (intValue == 2 || intValue == 3 || intValue == 4) {
                                return "";
                            }
                        }
                        return "";
                    }
                    return "";
                }
                return "";
            }
            return "";
        }
        return "";
    }

    @Override
    public final WidgetContent buildContent(Context context, LocalDateTime localDateTime) {
        String str;
        Integer num = 0;
        Integer num2 = 1;
        // Runs once per instance; later refreshes rely on whatever the shared maps already hold.
        if (!this.cellInfoRequested) {
            this.cellInfoRequested = true;
            if (this.key.contains("Mobile")) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService("phone");
                if (PermissionHelper.check(context, "android.permission.READ_PHONE_STATE") == 0 && PermissionHelper.check(context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                    // requestCellInfoUpdate exists only from API 29, so older devices get just the
                    // synchronous snapshot below.
                    if (Build.VERSION.SDK_INT >= 29) {
                        for (Map.Entry entry : (Set<Map.Entry>) this.subscriptions.entrySet()) {
                            TelephonyManager createForSubscriptionId = telephonyManager.createForSubscriptionId(((SubscriptionInfo) entry.getValue()).getSubscriptionId());
                            // The data-network type label is written first; the updateCellInfo
                            // call below overwrites it for any slot that a registered cell
                            // matches.
                            networkTypes.put((Integer) entry.getKey(), networkTypeName(createForSubscriptionId.getDataNetworkType(), null));
                            createForSubscriptionId.requestCellInfoUpdate(ItemRegistry.executor, new SignalCellInfoCallback(this));
                        }
                    }
                    // Synchronous snapshot; updateCellInfo ignores a null list.
                    updateCellInfo(telephonyManager.getAllCellInfo());
                }
            }
        }
        if (this.key.contains("Wifi")) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
            int rssi = wifiManager.getConnectionInfo().getRssi();
            int level;
            // API 30 and up use the instance method, whose range the platform sets. Older devices
            // use the static form with 5 levels, giving 0 to 4, which matches the four bar
            // positions.
            if (Build.VERSION.SDK_INT >= 30) {
                level = wifiManager.calculateSignalLevel(rssi);
                WifiCompat.touch(wifiManager);
            } else {
                level = WifiManager.calculateSignalLevel(rssi, 5);
            }
            str = "WiFi <font face='serif'>" + buildSignalBars(level) + "</font>";
        } else {
            str = "";
        }
        if (this.key.contains("Mobile")) {
            // A custom name per SIM slot takes precedence over the detected network type
            String[] slotLabels = new String[2];
            // Empty custom names also fall back; num and num2 are the boxed slot keys 0 and 1.
            if (customNames.get(num) != null && !((String) customNames.get(num)).isEmpty()) {
                slotLabels[0] = (String) customNames.get(num);
            } else {
                slotLabels[0] = (String) networkTypes.get(num);
            }
            if (customNames.get(num2) != null && !((String) customNames.get(num2)).isEmpty()) {
                slotLabels[1] = (String) customNames.get(num2);
            } else {
                slotLabels[1] = (String) networkTypes.get(num2);
            }
            // With subscriptions known, each one is visited in map order, and the key decides
            // which slots are written.
            if (this.subscriptions.size() != 0) {
                int sim1Shown = 0;
                int sim2Shown = 0;
                CharSequence sim1Name = null;
                CharSequence sim2Name = null;
                for (Map.Entry entry : (Set<Map.Entry>) this.subscriptions.entrySet()) {
                    int slot = ((Integer) entry.getKey()).intValue();
                    if (slot == 0) {
                        sim1Name = ((SubscriptionInfo) entry.getValue()).getDisplayName();
                    } else if (slot == 1) {
                        sim2Name = ((SubscriptionInfo) entry.getValue()).getDisplayName();
                    }
                    // Key without "Mobile1": with "Mobile2" only slot 1 passes and sets sim2Shown,
                    // otherwise every slot passes behind a space separator. Key with "Mobile1":
                    // slot 0 sets sim1Shown, and slot 1 passes only if "Mobile2" is also present.
                    if (!this.key.contains("Mobile1")) {
                        if (this.key.contains("Mobile2")) {
                            if (slot != 1) {
                                continue;
                            }
                            str = str.concat("");
                            sim2Shown = 1;
                        } else if (!str.isEmpty()) {
                            str = str.concat(" ");
                        }
                    } else if (slot != 0) {
                        if (!this.key.contains("Mobile2") || slot != 1) {
                            continue;
                        }
                        str = str.concat("").concat("");
                        sim2Shown = 1;
                    } else {
                        str = str.concat("");
                        sim1Shown = 1;
                    }
                    // Display names are added only when more than one SIM is active.
                    if (this.subscriptions.size() > 1) {
                        str = new StringBuilder(str).append((Object) ((SubscriptionInfo) entry.getValue()).getDisplayName()).append("").toString();
                    }
                    // Label and bars follow only when a flag is set for a requested slot, or for
                    // any slot under "MobileNetwork". Flags persist across iterations, so key
                    // "Mobile1Mobile2" with slots 0 and 1 writes both.
                    if ((this.key.contains("Mobile1") && sim1Shown != 0) || (this.key.contains("Mobile2") && sim2Shown != 0)
                            || (this.key.contains("MobileNetwork") && this.subscriptions.size() > 0)) {
                        str = new StringBuilder(str).append(slotLabels[slot]).toString();
                        // Bars appear only once a level is stored for this slot.
                        Integer level = (Integer) signalLevels.get(entry.getKey());
                        if (level != null) {
                            str = StringBuilders.startWith(str, "&nbsp;<font face='serif'>").append(buildSignalBars(level.intValue())).append("</font>").toString();
                        }
                    }
                }
                // The paired replacement runs only when both slots have display names and those
                // names differ.
                if (sim1Name != null && sim2Name != null && !sim1Name.equals(sim2Name)) {
                    str = str.replace("", "").replace("", "");
                }
                // Fallback text is appended for "Mobile1" only when neither flag was set, and for
                // "Mobile2" when slot 1 was not shown.
                if (sim1Shown == 0 && sim2Shown == 0 && this.key.contains("Mobile1")) {
                    str = TextUtil.append(str, "");
                }
                if (sim2Shown == 0 && this.key.contains("Mobile2")) {
                    str = TextUtil.append(str, "");
                }
            } else if (PermissionHelper.check(context, "android.permission.READ_PHONE_STATE") == 0 && PermissionHelper.check(context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                if (!str.isEmpty()) {
                    str = str.concat(" ");
                }
                if (signalLevels.size() == 1 && ((Integer) signalLevels.get(num)).intValue() > 0) {
                    str = new StringBuilder(str).append(slotLabels[0]).append(" <font face='serif'>")
                            .append(buildSignalBars(((Integer) signalLevels.get(num)).intValue())).append("</font>").toString();
                } else {
                    str = new StringBuilder(str).append(context.getString(R.string.no_mobile_network)).toString();
                }
            } else {
                if (!str.isEmpty()) {
                    str = str.concat(" ");
                }
                // Reached when either check did not return 0; the permission message stands in for
                // all mobile data.
                str = new StringBuilder(str).append(context.getString(R.string.permission_not_granted)).toString();
            }
        }
        // The result always wraps exactly one string marked as HTML.
        return new WidgetContent(true, "HTML", Arrays.asList(new String[]{str}));
    }

    @Override
    public final int getSpan() {
        return 1;
    }

    @Override
    public final boolean isRefreshable() {
        return true;
    }

    /**
     * For each registered cell, reads the level and MNC by cell type, then stores the level and a
     * type label for every subscription slot it matches. Unregistered cells and unsupported types
     * are ignored.
     */
    public final void updateCellInfo(List list) {
        if (list != null) {
            for (CellInfo cellInfo : (List<CellInfo>) list) {
                if (cellInfo.isRegistered()) {
                    Integer num;
                    Integer num2;
                    String str;
                    // GSM, WCDMA and LTE expose an integer MNC; CDMA has none, so its MNC stays
                    // null.
                    if (cellInfo instanceof CellInfoGsm) {
                        CellInfoGsm cellInfoGsm = (CellInfoGsm) cellInfo;
                        num = cellInfoGsm.getCellSignalStrength().getLevel();
                        num2 = cellInfoGsm.getCellIdentity().getMnc();
                        str = "";
                    } else {
                        str = "";
                        if (cellInfo instanceof CellInfoWcdma) {
                            CellInfoWcdma cellInfoWcdma = (CellInfoWcdma) cellInfo;
                            num = cellInfoWcdma.getCellSignalStrength().getLevel();
                            num2 = cellInfoWcdma.getCellIdentity().getMnc();
                        } else if (cellInfo instanceof CellInfoCdma) {
                            num = ((CellInfoCdma) cellInfo).getCellSignalStrength().getLevel();
                            num2 = null;
                        } else if (cellInfo instanceof CellInfoLte) {
                            CellInfoLte cellInfoLte = (CellInfoLte) cellInfo;
                            num = cellInfoLte.getCellSignalStrength().getLevel();
                            num2 = cellInfoLte.getCellIdentity().getMnc();
                            str = "";
                        } else if (Build.VERSION.SDK_INT >= 29) {
                            if (cellInfo instanceof CellInfoNr) {
                                CellInfoNr cellInfoNr = (CellInfoNr) cellInfo;
                                num = ((CellSignalStrengthNr) cellInfoNr.getCellSignalStrength()).getLevel();
                                String mncString = ((CellIdentityNr) cellInfoNr.getCellIdentity()).getMncString();
                                if (mncString != null) {
                                    num2 = Integer.parseInt(mncString);
                                } else {
                                    num2 = null;
                                }
                                str = "";
                            } else if (cellInfo instanceof CellInfoTdscdma) {
                                CellInfoTdscdma cellInfoTdscdma = (CellInfoTdscdma) cellInfo;
                                num = cellInfoTdscdma.getCellSignalStrength().getLevel();
                                String mncString2 = cellInfoTdscdma.getCellIdentity().getMncString();
                                if (mncString2 != null) {
                                    num2 = Integer.parseInt(mncString2);
                                } else {
                                    num2 = null;
                                }
                            } else {
                                str = "";
                                num2 = null;
                                num = null;
                            }
                        } else {
                            str = "";
                            num2 = null;
                            num = null;
                        }
                    }
                    // A null level means an unsupported cell type, so nothing is stored.
                    if (num != null) {
                        // With a single SIM every registered cell belongs to it; otherwise match by MNC
                        for (Map.Entry entry : (Set<Map.Entry>) this.subscriptions.entrySet()) {
                            // Example: with SIMs of MNC 1 and 10, an LTE cell at level 3 with MNC
                            // 10 stores 3 only for the second SIM's slot. With two SIMs, a null
                            // MNC matches neither. Later matching cells overwrite earlier ones for
                            // the same slot.
                            if (this.subscriptions.size() != 1 && (num2 == null
                                    || ((SubscriptionInfo) entry.getValue()).getMnc() != num2.intValue())) {
                                continue;
                            }
                            signalLevels.put((Integer) entry.getKey(), num);
                            networkTypes.put((Integer) entry.getKey(), str);
                        }
                    }
                }
            }
        }
    }
}
