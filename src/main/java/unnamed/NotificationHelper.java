package unnamed;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Access to the system notification manager for a context.
 */
public final class NotificationHelper {
    public final Context context;
    public final NotificationManager notificationManager;

    public NotificationHelper(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
