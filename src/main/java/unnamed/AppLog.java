package unnamed;

import android.util.Log;

/**
 * Logs failures of the ad components with android.util.Log under one tag; nothing leaves the
 * app.
 */
public final class AppLog {
    public final String tag;

    public AppLog(String tag) {
        this.tag = tag;
    }

    public void report(String where, Throwable throwable) {
        Log.w(tag, where, throwable);
    }

    /**
     * Like report, for failures that are logged even where report samples.
     */
    public void reportAlways(String where, Throwable throwable) {
        Log.w(tag, where, throwable);
    }

    public void warn(String where, Throwable throwable) {
        Log.w(tag, where, throwable);
    }

    public void error(String where, Throwable throwable) {
        Log.e(tag, where, throwable);
    }

    public void d(String where, Throwable throwable) {
        Log.d(tag, where, throwable);
    }
}
