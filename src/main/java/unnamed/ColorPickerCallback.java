package unnamed;

import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;

import com.oblavel.util.ColorPreference;

/** Receives the color picked in a color preference's sheet and stores it. */
public final class ColorPickerCallback {

    public final ColorPreference preference;
    public final byte kind;

    public ColorPickerCallback(ColorPreference preference, byte kind) {
        this.preference = preference;
        this.kind = kind;
    }

    public void onColorSelected(int color) {
        store(this.preference, color);
    }

    /**
     * Stores the color (0 for "no color") under the preference key if its listeners accept it,
     * and shows it in the row's color view.
     */
    static void store(ColorPreference preference, int color) {
        if (!preference.callChangeListener(color)) {
            return;
        }
        preference.selectedColor = color;
        SharedPreferences prefs = preference.getSharedPreferences();
        if (prefs != null) {
            prefs.edit().putInt(preference.getKey(), color).apply();
        }
        if (preference.colorView != null) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(color);
            preference.colorView.setBackground(drawable);
        }
    }
}
