package unnamed;

import android.util.Log;

import java.util.Locale;

/** Logging of the network stack; verbose output only when the tag is loggable. */
public final class DebugLog {
    public static final String TAG = "Volley";
    public static boolean enabled = Log.isLoggable(TAG, Log.VERBOSE);

    private DebugLog() {
    }

    public static void log(String format, Object[] args) {
        Log.d(TAG, String.format(Locale.US, format, args));
    }

    /** Logs at debug level under tag when that tag is loggable. */
    public static void debug(String tag, String format, Object arg) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format(Locale.US, format, arg));
        }
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }
}
