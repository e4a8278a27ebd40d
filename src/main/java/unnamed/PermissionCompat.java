/*
 * Delegates the runtime permission check to ContextCompat; the result is a PackageManager
 * constant, not a boolean.
 */
package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Runtime permission state. */
public final class PermissionCompat {
    private PermissionCompat() {
    }

    /** PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1). */
    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
