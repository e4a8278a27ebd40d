package unnamed;

import android.util.Log;

/**
 * Reports requests for undeclared dependencies. As a transport schedule callback (type 22) it
 * logs a failed schedule and otherwise does nothing.
 */
public final class ErrorCallback {
    public final byte type;

    public ErrorCallback(byte type) {
        this.type = type;
    }

    public static void reportUndeclared(Object key, String suffix, String prefix) {
        throw new IllegalArgumentException(prefix + key + suffix);
    }

    public void onSchedule(Exception error) {
        if (error != null) {
            Log.w("TransportRuntime", "Event could not be scheduled", error);
        }
    }
}
