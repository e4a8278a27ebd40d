package unnamed;

import android.content.Context;
import android.util.Log;

/** Logging of the install referrer connection, and a dp conversion. */
public final class ReferrerLog {
    public static final String TAG = "InstallReferrerClient";

    private ReferrerLog() {
    }

    public static void logVerbose() {
        Log.v(TAG, "install referrer state changed");
    }

    public static void logWarn() {
        Log.w(TAG, "install referrer request failed");
    }

    /** dp in pixels at the context's display density. */
    public static float dpToPx(Context context, int dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
