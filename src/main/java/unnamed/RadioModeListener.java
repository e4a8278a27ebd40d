/*
 * Turns the checked button of a MultiRadioButtonPreference into a stored string. The value is
 * saved only when the preference's change listener accepts it.
 */
package unnamed;

import android.widget.RadioGroup;

import com.oblavel.lockscreen.R;
import com.oblavel.util.MultiRadioButtonPreference;

/**
 * Stores the choice of a radio-button preference. Kind 0, text case: "" (as typed), "Lower" or
 * "Upper"; kind 1, time style: "12hour" or "24hour".
 */
public final class RadioModeListener implements RadioGroup.OnCheckedChangeListener {

    public final MultiRadioButtonPreference preference;
    public final byte kind;

    public RadioModeListener(MultiRadioButtonPreference preference, byte kind) {
        this.preference = preference;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        String value;
        // Kind 0 reads three buttons. Any other kind reads only the first two, as a time style.
        if (this.kind == 0) {
            if (checkedId == R.id.radio_button_1) {
                value = "";
            } else if (checkedId == R.id.radio_button_2) {
                value = "Lower";
            } else if (checkedId == R.id.radio_button_3) {
                value = "Upper";
            } else {
                // A checked id outside the known buttons returns early and leaves the preference
                // unchanged.
                return;
            }
        } else {
            if (checkedId == R.id.radio_button_1) {
                value = "12hour";
            } else if (checkedId == R.id.radio_button_2) {
                value = "24hour";
            } else {
                return;
            }
        }
        // callChangeListener returns false when a listener rejects the value, and then nothing is
        // stored. For example, a rejected "Upper" keeps the previous choice selected.
        if (this.preference.callChangeListener(value)) {
            this.preference.setSelectedValue(value);
        }
    }
}
