/*
 * Gets the default SharedPreferences for the given context through the androidx PreferenceManager.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/** The app's default shared preferences. */
public final class DefaultPreferences {
    private DefaultPreferences() {
    }

    public static SharedPreferences a(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
