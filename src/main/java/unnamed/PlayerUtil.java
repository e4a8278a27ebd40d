package unnamed;

import android.os.Build;

/** Device facts for the media player's logs. */
public final class PlayerUtil {
    private PlayerUtil() {
    }

    public static final String DEVICE_INFO =
            Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;
}
