/*
 * Gives the name and the SharedPreferences instance of a single file, opened in private mode. The
 * file's name is the package name plus _preferences. Every other method forwards to
 * getPreferencesName or getPreferences, so they all yield the same name or the same file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Accessors for the app's single SharedPreferences file, the default one that the settings
 * screens write (PreferenceManager's default: "<package>_preferences"). Every name method returns
 * that file's name and every getter returns that file.
 */
public final class AppPreferences {
    private AppPreferences() {
    }

    public static String getPreferencesName(Context context) {
        // Example: a context whose package name is com.example gives com.example_preferences. The
        // name is rebuilt on every call.
        return context.getPackageName() + "_preferences";
    }

    public static String getDefaultPreferencesName(Context context) {
        return getPreferencesName(context);
    }

    public static String getPrefsFileName(Context context) {
        return getPreferencesName(context);
    }

    public static String getFileName(Context context) {
        return getPreferencesName(context);
    }

    public static String getPrefsName(Context context) {
        return getPreferencesName(context);
    }

    public static SharedPreferences getPreferences(Context context) {
        // With MODE_PRIVATE, only this app can read the file. The platform keeps one
        // SharedPreferences object per name in a process, so repeated calls share it.
        return context.getSharedPreferences(getPreferencesName(context), Context.MODE_PRIVATE);
    }

    public static SharedPreferences getDefaultPreferences(Context context) {
        return getPreferences(context);
    }

    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return getPreferences(context);
    }

    public static SharedPreferences get(Context context) {
        return getPreferences(context);
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        return getPreferences(context);
    }

    public static SharedPreferences getPrefs(Context context) {
        return getPreferences(context);
    }
}
