/*
 * Static helpers around two platform calls: one gives a paint the SRC_IN blend mode, and the other
 * two set or clear the app's notification delegate. BlendMode and setNotificationDelegate both
 * need API 29 or later, so callers must check the SDK level first.
 */
package unnamed;

import android.app.NotificationManager;
import android.graphics.BlendMode;
import android.graphics.Paint;

public abstract class NotificationPaintHelper {
    public static void applySrcInBlend(Paint paint) {
        paint.setBlendMode(BlendMode.SRC_IN);
    }

    public static void setGmsNotificationDelegate(NotificationManager notificationManager) {
        // Names the Google Play services package as the delegate allowed to post notifications for
        // this app; clearNotificationDelegate undoes it by passing null.
        notificationManager.setNotificationDelegate("com.google.android.gms");
    }

    public static void clearNotificationDelegate(NotificationManager notificationManager) {
        notificationManager.setNotificationDelegate(null);
    }
}
