package listeners;

import android.widget.RadioGroup;

import com.oblavel.lockscreen.R;
import com.oblavel.util.TwoRadioButtonPreference;

/**
 * Stores the repeat choice of a {@link TwoRadioButtonPreference} when one of its buttons is
 * checked: "Month", "Week" or "Month,Week". Listeners of the preference may veto the change.
 */
public final class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

    public final TwoRadioButtonPreference preference;
    public final int kind;

    public CheckedChangeListener(TwoRadioButtonPreference preference, int kind) {
        this.preference = preference;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        String value;
        if (checkedId == R.id.radio_button_1) {
            value = "Month";
        } else if (checkedId == R.id.radio_button_2) {
            value = "Week";
        } else if (checkedId == R.id.radio_button_3) {
            value = "Month,Week";
        } else {
            return;
        }
        if (this.preference.callChangeListener(value) && this.preference.getSharedPreferences() != null) {
            this.preference.getSharedPreferences().edit().putString(this.preference.getKey(), value).apply();
        }
    }
}
