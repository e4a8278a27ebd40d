package unnamed;

import android.text.TextUtils;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.google.android.material.slider.LabelFormatter;
import com.oblavel.lockscreen.R;

/**
 * Shared helpers of the list and slider preferences; the kind picks the role:
 * 11 summary provider of CustomListPreference (the chosen entry, with the checkbox option of the
 * duration and screen-saver lists), 23 label of the font size slider
 * (the size as a whole number).
 */
public final class ListOptionsRegistry implements Preference.SummaryProvider<Preference>, LabelFormatter {

    /** The shared kind-11 summary provider, created by the first CustomListPreference. */
    public static ListOptionsRegistry instance;

    public final byte kind;

    public ListOptionsRegistry(byte kind) {
        this.kind = kind;
    }

    /** The UTF-8 bytes of the text. */
    public static Source fromString(String text) {
        return Source.of(text);
    }

    /**
     * The chosen entry ("Not set" without one). The duration and screen-saver lists add the option
     * their dialog's checkbox sets, when it is on.
     */
    @Override
    public CharSequence provideSummary(Preference preference) {
        ListPreference pref = (ListPreference) preference;
        CharSequence entry = pref.getEntry();
        if (TextUtils.isEmpty(entry)) {
            return pref.getContext().getString(R.string.not_set);
        }
        String key = pref.getKey();
        if ("duration".equals(key) && AppPreferences.get(pref.getContext()).getBoolean("ignore_duration_during_charging", false)) {
            return entry + "\n" + pref.getContext().getString(R.string.during_charging);
        }
        if ("screen_saver".equals(key) && AppPreferences.get(pref.getContext()).getBoolean("shift_vertically", false)) {
            return entry + "\n" + pref.getContext().getString(R.string.only_shift_vertically);
        }
        return entry;
    }

    @Override
    public String getFormattedValue(float value) {
        return String.valueOf(Math.round(value));
    }
}
