package colorpicker;

import androidx.preference.Preference;

import com.oblavel.lockscreen.R;
import com.oblavel.util.ColorPickerPreference;

/** Summary of a color picker preference: the color as #AARRGGBB, or "Not set" for no color. */
public final class ColorSummaryProvider implements Preference.SummaryProvider<Preference> {

    public static ColorSummaryProvider instance;

    @Override
    public CharSequence provideSummary(Preference preference) {
        int color = ((ColorPickerPreference) preference).color;
        if (color == 0) {
            return preference.getContext().getString(R.string.not_set);
        }
        return String.format("#%08X", color);
    }
}
