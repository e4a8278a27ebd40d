package unnamed;

import android.os.Build;

/** Facts about the device the app runs on. */
public final class PlatformInfo {
    public static final int sdkInt = Build.VERSION.SDK_INT;
    public static final String description = Build.MODEL + ", " + Build.DEVICE + ", " + Build.MANUFACTURER + ", " + sdkInt;

    private PlatformInfo() {
    }
}
