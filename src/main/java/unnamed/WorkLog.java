/*
 * Filters Android log calls by a minimum level: each method writes only when minLevel is at or
 * below that method's own level.
 */
package unnamed;

import android.util.Log;

/**
 * The background-work logger; get() returns the shared instance.
 */
public final class WorkLog {
    /**
     * The shared instance starts at INFO, so its debug calls write nothing.
     */
    private static final WorkLog instance = new WorkLog(Log.INFO);

    public final int minLevel;

    public WorkLog(int minLevel) {
        this.minLevel = minLevel;
    }

    public static WorkLog get() {
        return instance;
    }

    public void debug(String tag, String message) {
        if (minLevel <= Log.DEBUG) {
            Log.d(tag, message);
        }
    }

    public void info(String tag, String message) {
        if (minLevel <= Log.INFO) {
            Log.i(tag, message);
        }
    }

    public void error(String tag, String message, Throwable error) {
        if (minLevel <= Log.ERROR) {
            Log.e(tag, message, error);
        }
    }
}
