package colorstore;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Where the color picker view keeps the last color picked under a preference name (the same
 * store as com.skydoves.colorpickerview.preference.ColorPickerPreferenceManager).
 */
public final class ColorStore {

    private static ColorStore instance;

    public final SharedPreferences preferences;

    private ColorStore(Context context) {
        this.preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static synchronized ColorStore getInstance(Context context) {
        if (instance == null) {
            instance = new ColorStore(context.getApplicationContext());
        }
        return instance;
    }

    /** The key of the color saved for a preference name. */
    public static String colorKey(String name) {
        return name + "_COLOR";
    }
}
