package unnamed;

import com.oblavel.lockscreen.SettingsActivity;

/** Prompt of the settings screen that leads to the purchase screen. */
public final class SettingsPrompt {
    public final SettingsActivity activity;

    public SettingsPrompt(SettingsActivity activity) {
        this.activity = activity;
    }
}
