package unnamed;

import androidx.preference.Preference;

import com.oblavel.lockscreen.ActivateFragment;

/**
 * Change listener of the wake-up screen's "charging" box (kind 4): its two sub-options are shown
 * only while charging is checked.
 */
public final class PreferenceChangeHandler implements Preference.OnPreferenceChangeListener {
    public final ActivateFragment fragment;
    public final byte kind;

    public PreferenceChangeHandler(ActivateFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean checked = Boolean.TRUE.equals(newValue);
        fragment.ignoreDurationDuringChargingPreference.setVisible(checked);
        fragment.chargingAlwaysPreference.setVisible(checked);
        return true;
    }
}
