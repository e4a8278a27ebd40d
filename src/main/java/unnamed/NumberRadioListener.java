package unnamed;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.oblavel.lockscreen.R;
import com.oblavel.util.MultiRadioButtonPreference;

/**
 * Stores the dial numeral style of a radio-button preference: "" (none), "Arabic", the locale's
 * own digits ("LocaleNumber") or, where those are plain 1-12, "Arabic2", and "Roman". "Arabic2"
 * and "Roman" are pro features: without a purchase the choice is refused and the previous button
 * is checked again.
 */
public final class NumberRadioListener implements RadioGroup.OnCheckedChangeListener {

    public final MultiRadioButtonPreference preference;
    public final String localeTwelve;

    public NumberRadioListener(MultiRadioButtonPreference preference, String localeTwelve) {
        this.preference = preference;
        this.localeTwelve = localeTwelve;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton button = (RadioButton) group.findViewById(checkedId);
        if (button == null || !button.isChecked()) {
            return;
        }
        String value;
        boolean pro = false;
        if (checkedId == R.id.radio_button_1) {
            value = "";
        } else if (checkedId == R.id.radio_button_2) {
            value = "Arabic";
        } else if (checkedId == R.id.radio_button_3) {
            if ("12".equals(this.localeTwelve)) {
                value = "Arabic2";
                pro = true;
            } else {
                value = "LocaleNumber";
            }
        } else if (checkedId == R.id.radio_button_4) {
            value = "Roman";
            pro = true;
        } else {
            return;
        }
        if (pro && !CommonUtils.hasPurchaseToken(group.getContext())) {
            Toast.makeText(group.getContext(), R.string.pro_version_feature, Toast.LENGTH_SHORT).show();
            group.setOnCheckedChangeListener(null);
            group.clearCheck();
            group.setOnCheckedChangeListener(this);
            return;
        }
        if (this.preference.callChangeListener(value)) {
            this.preference.setSelectedValue(value);
        }
    }
}
