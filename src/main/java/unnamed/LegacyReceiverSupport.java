package unnamed;

import android.os.Build;

/**
 * The release the legacy network receiver is used below.
 */
public final class LegacyReceiverSupport {
    public static final int LEVEL = Build.VERSION_CODES.P;

    private LegacyReceiverSupport() {
    }
}
