/*
 * Tells whether the calling thread runs the main looper; a thread with no looper gets false.
 */
package unnamed;

import android.os.Looper;

/**
 * Thread checks.
 */
public final class ThreadChecker {
    private ThreadChecker() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
