package unnamed;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

/**
 * Starts a service in the foreground with the foreground-service type each API level needs.
 */
public final class ForegroundServiceStarter {
    private ForegroundServiceStarter() {
    }

    /**
     * API 29-33: the type is taken from the manifest entry of the service.
     */
    public static void startForegroundApi29(Service service, int id, Notification notification) {
        service.startForeground(id, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MANIFEST);
    }

    /**
     * API 34+: the service runs as a special-use foreground service.
     */
    public static void startForegroundApi34(Service service, int id, Notification notification) {
        service.startForeground(id, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
    }
}
