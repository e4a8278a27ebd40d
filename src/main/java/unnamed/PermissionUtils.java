/*
 * Thin wrappers over ContextCompat and ActivityCompat for checking a runtime permission and for
 * deciding whether to explain it first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** Runtime permission checks. */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    /** PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1). */
    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static boolean shouldShowRationale(Activity activity, String permission) {
        // A null activity yields false instead of reaching ActivityCompat.
        return activity != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
