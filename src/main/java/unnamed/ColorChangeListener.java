package unnamed;

import com.oblavel.util.ColorPreference;

/** The color sheet's style for a preference: the color it had when the sheet opened. */
public final class ColorChangeListener implements zq {

    public final ColorPreference preference;
    public final int initialColor;

    public ColorChangeListener(ColorPreference preference, int initialColor) {
        this.preference = preference;
        this.initialColor = initialColor;
    }
}
