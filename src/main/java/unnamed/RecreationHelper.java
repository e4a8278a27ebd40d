package unnamed;

import android.os.IBinder;

import java.lang.reflect.Method;

/**
 * The hidden ActivityThread.performStopActivity methods, found by reflection: WITH_REASON takes a
 * reason string, PLAIN does not. Either is null when the platform lacks it.
 */
public final class RecreationHelper {
    public static final Method WITH_REASON = find(true);
    public static final Method PLAIN = find(false);

    private RecreationHelper() {}

    private static Method find(boolean withReason) {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method m = withReason
                    ? activityThread.getDeclaredMethod("performStopActivity", IBinder.class, boolean.class, String.class)
                    : activityThread.getDeclaredMethod("performStopActivity", IBinder.class, boolean.class);
            m.setAccessible(true);
            return m;
        } catch (Throwable t) {
            return null;
        }
    }
}
