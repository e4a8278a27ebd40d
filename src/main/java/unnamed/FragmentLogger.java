package unnamed;

import android.util.Log;

/** Log switch of the fragment manager ("FragmentManager" tag). */
public final class FragmentLogger {
    public static final String TAG = "FragmentManager";

    private FragmentLogger() {
    }

    public static boolean isLoggable(int level) {
        return Log.isLoggable(TAG, level);
    }
}
