package unnamed;

import androidx.preference.Preference;

import com.oblavel.lockscreen.ActivateFragment;

/**
 * Change listener of the wake-up screen's "screen off" box (kind 1): the "allow incomplete lock"
 * option is shown only while screen off is checked.
 */
public final class PreferenceChangeCallback implements Preference.OnPreferenceChangeListener {
    public final ActivateFragment fragment;
    public final byte kind;

    public PreferenceChangeCallback(ActivateFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean checked = Boolean.TRUE.equals(newValue);
        if (fragment.allowIncompleteLockPreference != null) {
            fragment.allowIncompleteLockPreference.setVisible(checked);
        }
        return true;
    }
}
