package unnamed;

import android.util.Log;

/**
 * Records ad failures in the log; nothing leaves the app.
 */
public final class AdErrors {
    private AdErrors() {
    }

    public static void report(int code, Throwable throwable, String where) {
        Log.w("Ads", where + " failed with code " + code, throwable);
    }
}
