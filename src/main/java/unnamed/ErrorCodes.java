package unnamed;

import android.util.Log;

/**
 * Log levels and codes of the billing client.
 */
public final class ErrorCodes {
    public static int level = Log.WARN;
    public static int LEVEL = Log.WARN;
    public static int CODE = 0;

    private ErrorCodes() {}

    public static void info(String tag, String message) {
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, message);
        }
    }
}
