package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * The handler of the main thread.
 */
public final class UriUtils {
    public static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    private UriUtils() {}
}
