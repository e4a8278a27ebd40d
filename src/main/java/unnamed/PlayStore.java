package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the Play Store app is on the device.
 */
public final class PlayStore {
    private PlayStore() {}

    public static boolean isInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
