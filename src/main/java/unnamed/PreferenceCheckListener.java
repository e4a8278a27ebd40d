/*
 * Mirrors a compound button's checked state into its preference, with kind choosing the preference
 * type to cast to. Kinds 0, 1 and 2 call setChecked on a checkbox, switch or compat switch
 * preference. Any other kind treats the preference as a ThreeCheckBoxPreference, ignores isChecked
 * and stores a value for whichever radio is checked.
 */
package unnamed;

import android.widget.CompoundButton;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreference;
import androidx.preference.SwitchPreferenceCompat;

import com.oblavel.util.ThreeCheckBoxPreference;

public final class PreferenceCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final byte kind;
    public final Preference preference;

    public PreferenceCheckListener(Preference preference, byte kind) {
        this.kind = kind;
        this.preference = preference;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        byte kind = this.kind;
        Preference preference = this.preference;

        // A kind that does not match the real preference type fails with ClassCastException at the
        // cast.
        switch (kind) {
            case 0:
                ((CheckBoxPreference) preference).setChecked(isChecked);
                return;

            case 1:
                ((SwitchPreference) preference).setChecked(isChecked);
                return;

            case 2:
                ((SwitchPreferenceCompat) preference).setChecked(isChecked);
                return;

            default:
                ThreeCheckBoxPreference box = (ThreeCheckBoxPreference) preference;

                // Each checked radio writes its own string under the preference key through apply;
                // if several are checked, the later write wins, in the order month, week, year.
                if (box.monthRadio.isChecked()) {
                    box.getSharedPreferences().edit().putString(box.getKey(), "Month").apply();
                }

                if (box.weekRadio.isChecked()) {
                    box.getSharedPreferences().edit().putString(box.getKey(), "").apply();
                }

                if (box.yearRadio.isChecked()) {
                    box.getSharedPreferences().edit().putString(box.getKey(), "Year").apply();
                }
        }
    }
}
