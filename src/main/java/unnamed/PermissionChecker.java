package unnamed;

import android.content.Context;

/** Whether the app holds a permission (and, for runtime permissions, its app-op allows it). */
public final class PermissionChecker {

    private PermissionChecker() {
    }

    /** PackageManager.PERMISSION_GRANTED (0) when granted, a negative value otherwise. */
    public static int checkPermission(Context context, String permission) {
        return androidx.core.content.PermissionChecker.checkSelfPermission(context, permission);
    }
}
