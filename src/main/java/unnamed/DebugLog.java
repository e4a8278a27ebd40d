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

    public static void warn(String message) {
        Log.w(TAG, message);
    }
}
