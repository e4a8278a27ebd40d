/*
 * Static logging helpers for the ad components. Each one writes straight to Android's Log under
 * the tag "Ads", either with the caller's message or with a fixed text such as "error". Many
 * methods are aliases of one another at the same priority, so the method chosen only sets the
 * level and the text.
 */
package unnamed;

import android.util.Log;

/**
 * Log calls of the ad components; everything goes to logcat under the tag "Ads".
 */
public final class AdLogger {
    /**
     * Every call in this class logs under this tag, so filtering logcat on it shows all ad log
     * output.
     */
    public static final String TAG = "Ads";
    public static int LEVEL = Log.WARN;
    public static int level = Log.WARN;
    public static int logLevel = Log.WARN;
    public static int errorCode = 0;
    public static int b = Log.WARN;

    /**
     * The class is only a holder of static methods, so no instance can be made.
     */
    private AdLogger() {}

    public static void log(String message) {
        Log.d(TAG, message);
    }

    /**
     * The priority goes to Log.println unchecked, so it should be one of Log's constants from
     * VERBOSE (2) to ASSERT (7). The message written is empty.
     */
    public static void log(int priority) {
        Log.println(priority, TAG, "");
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void c(String message) {
        Log.i(TAG, message);
    }

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    /**
     * This overload passes the throwable on, so logcat also prints its stack trace.
     */
    public static void error(String message, Throwable e) {
        Log.e(TAG, message, e);
    }

    public static void error() {
        Log.e(TAG, "error");
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void logError() {
        Log.e(TAG, "error");
    }

    public static void logException() {
        Log.e(TAG, "exception");
    }

    public static void logException(String message, Throwable e) {
        Log.e(TAG, message, e);
    }

    public static void logRemoteError() {
        Log.w(TAG, "Remote call failed");
    }

    public static void logFailure() {
        Log.w(TAG, "failure");
    }

    public static void onError() {
        Log.e(TAG, "error");
    }

    public static void e() {
        Log.e(TAG, "error");
    }

    public static void traceCall() {
        Log.v(TAG, "call");
    }

    /**
     * Works like log(int) but writes the fixed text "trace" instead of an empty message.
     */
    public static void trace(int priority) {
        Log.println(priority, TAG, "trace");
    }

    public static void logPriority(int priority) {
        Log.println(priority, TAG, "");
    }

    public static void logAt(int priority) {
        Log.println(priority, TAG, "");
    }

    public static void report(int priority) {
        Log.println(priority, TAG, "report");
    }

    /** Nothing is buffered, so there is nothing to write out. */
    public static void flush() {
    }
}
