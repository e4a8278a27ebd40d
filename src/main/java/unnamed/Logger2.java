package unnamed;

import android.util.Log;

import java.io.IOException;

/**
 * Throw helpers shared by the library code (each throws the exception its name describes), a
 * warning logger, and a small tagged object whose type byte selects what it stands for.
 */
public final class Logger2 {
    private static final String TAG = "Logger2";

    public final byte type;

    public Logger2(byte type) {
        this.type = type;
    }

    public static void argumentError(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void error(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void error(String message, IOException cause) {
        throw new RuntimeException(message, cause);
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void failRequirement(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void l(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void log(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void logError(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void logWarning(String message) {
        throw new NullPointerException(message);
    }

    public static void nullError(String message) {
        throw new NullPointerException(message);
    }

    public static void reportNull(String message) {
        throw new NullPointerException(message);
    }

    /** Thrown for a required object that is null. */
    public static void p(String message) {
        throw new NullPointerException(message);
    }

    public static void report(String message) {
        throw new IllegalStateException(message);
    }

    public static void reportError(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void reportOverflow() {
        throw new OutOfMemoryError("Required array size too large");
    }

    public static void stateError(String message) {
        throw new IllegalStateException(message);
    }

    public static void warnUnknownState() {
        throw new IllegalStateException();
    }

    /** Logs a warning; the caller carries on. */
    public static void warn(String message) {
        Log.w(TAG, message);
    }
}
