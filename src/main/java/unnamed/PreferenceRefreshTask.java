package unnamed;

import android.content.SharedPreferences;

/**
 * Refreshes the home-screen widget category of a settings screen (TaskRunnable tag 21 reports the
 * key "widget_cat" as changed).
 */
public final class PreferenceRefreshTask {
    public final Listener settings;

    public PreferenceRefreshTask(Listener settings) {
        this.settings = settings;
    }

    /** The task to post. */
    public Runnable task() {
        return new TaskRunnable(this, (byte) 21);
    }

    /** A settings screen that updates itself when a preference changed (prefs may be null). */
    public interface Listener {
        void onPreferenceChanged(SharedPreferences preferences, String key);
    }
}
