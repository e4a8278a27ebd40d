/*
 * Finds a vendor auto-start settings activity by walking SCREENS in list order and asking the
 * PackageManager whether each component resolves on this device. The first one that resolves is
 * either just reported or launched, and a failed launch moves on to the next entry. A lazily
 * created shared instance exposes the distinct package names of that list.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Vendor auto-start settings screens (Xiaomi, Oppo, Vivo, Huawei, ...). {@link #packages} holds
 * the vendors' security-centre packages; {@link #handleAutoStart} finds a screen this device has
 * and, when asked, opens it.
 */
public final class AutoStartHelper {
    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully
     * constructed helper, and the locked second check keeps two racing threads from each creating
     * one.
     */
    public static final Lazy2 instanceHolder = new Lazy2() {
        private volatile AutoStartHelper value;

        @Override
        public Object getValue() {
            if (value == null) {
                synchronized (this) {
                    if (value == null) value = new AutoStartHelper();
                }
            }
            return value;
        }
    };

    /** package, activity of each known auto-start screen. */
    public static final List<String[]> SCREENS = Arrays.asList(
            new String[]{"com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"},
            new String[]{"com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"},
            new String[]{"com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity"},
            new String[]{"com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity"},
            new String[]{"com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"},
            new String[]{"com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"},
            new String[]{"com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"},
            new String[]{"com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"},
            new String[]{"com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"},
            new String[]{"com.asus.mobilemanager", "com.asus.mobilemanager.autostart.AutoStartActivity"},
            new String[]{"com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity"});

    public final Set<String> packages;

    public AutoStartHelper() {
        HashSet<String> set = new HashSet<>();
        // Duplicate package names collapse in the set: two packages each appear twice among the 11
        // entries, so the set ends up with 9 elements.
        for (String[] screen : SCREENS) set.add(screen[0]);
        // Wrapped read-only so callers of the shared instance cannot change the set.
        this.packages = Collections.unmodifiableSet(set);
    }

    /** True when this device has a known auto-start screen; with open, the first one is opened. */
    public static boolean handleAutoStart(Context context, boolean open) {
        PackageManager pm = context.getPackageManager();
        for (String[] screen : SCREENS) {
            Intent intent = new Intent().setComponent(new ComponentName(screen[0], screen[1]));
            // A null result means no activity matches this component on the device, so the entry
            // is skipped.
            if (pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) continue;
            // With open false this returns on the first resolvable screen and launches nothing.
            if (!open) return true;
            try {
                // NEW_TASK is needed because the context may not be an Activity, and starting an
                // activity from a non-Activity context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Resolving does not guarantee the launch succeeds; a refused or missing activity
                // throws, and the catch lets the loop try the next screen.
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException | SecurityException e) {
                // Try the next screen.
            }
        }
        // Reached when no entry resolved, or when every one that resolved failed to start.
        return false;
    }
}
