/*
 * Mutable holder for an app's package name, label, icon, activity info and flags.
 */
package unnamed;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;

public final class LauncherAppInfo {
    public String packageName = null;
    public String label;
    public Drawable icon = null;
    public ActivityInfo activityInfo = null;
    public int flags = 0;
}
