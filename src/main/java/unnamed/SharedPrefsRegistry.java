/*
 * Registers change listeners on the preference files named in a configuration read from
 * ServiceRegistry when a flag enables it, and records each parsed configuration as a
 * PrefsWatchEntry.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Set;

public final class SharedPrefsRegistry {

    public final Context context;
    /**
     * Keeps the listeners strongly reachable, since SharedPreferences holds registered listeners
     * only weakly.
     */
    public final HashMap listeners = new HashMap();
    public final ArrayList<PrefsWatchEntry> entries = new ArrayList<>();

    public SharedPrefsRegistry(Context context) {
        this.context = context;
    }

    public final void register() {
        if (!((Boolean) ServiceRegistry.INSTANCE.logger.getValue(FlagConstants.monitoredPrefsEnabled)).booleanValue()) {
            return;
        }

        HashMap map = IntentLauncher.parseMap((String) ServiceRegistry.INSTANCE.logger.getValue(FlagConstants.monitoredPrefsConfig));
        for (String key : (Set<String>) map.keySet()) {
            synchronized (this) {
                HashMap listeners = this.listeners;
                boolean useDefault = false;
                // Each name gets at most one listener across calls; the check and the insert
                // happen under the same lock, so concurrent calls cannot register a name twice.
                boolean registered = listeners.containsKey(key);

                if (!registered) {
                    // The name "__default__" selects the app's default preferences; any other name
                    // opens that file in private mode (0).
                    if (Objects.equals(key, "__default__")) {
                        useDefault = true;
                    }

                    SharedPreferences preferences;
                    if (useDefault) {
                        preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
                    } else {
                        preferences = this.context.getSharedPreferences(key, 0);
                    }

                    PrefsChangeListener listener = new PrefsChangeListener(this, key);
                    listeners.put(key, listener);
                    preferences.registerOnSharedPreferenceChangeListener(listener);
                }
            }
        }

        // Added on every call, even when each name was already registered, so entries grows with
        // each register.
        PrefsWatchEntry s = new PrefsWatchEntry(map);

        synchronized (this) {
            this.entries.add(s);
        }
    }
}
