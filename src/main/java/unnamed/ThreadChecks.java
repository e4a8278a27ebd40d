/*
 * Throws IllegalStateException unless called on the main looper's thread. a() is the same check
 * under another name.
 */
package unnamed;

import android.os.Looper;

/**
 * Main-thread assertions.
 */
public final class ThreadChecks {
    private ThreadChecks() {}

    public static void ensure() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("Must be called on the main thread");
        }
    }

    public static void a() {
        ensure();
    }
}
