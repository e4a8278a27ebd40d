package unnamed;

import com.oblavel.lockscreen.SettingsActivity;

/** Link from a message of the settings screen to the purchase screen. */
public final class SettingsLink {
    public final SettingsActivity activity;

    public SettingsLink(SettingsActivity activity) {
        this.activity = activity;
    }
}
