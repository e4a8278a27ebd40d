package unnamed;

import com.oblavel.lockscreen.SettingsFragment;

/**
 * Refreshes the data source slots of the settings list (their permission warnings and widget
 * states) while the fragment is attached. Kind 0 follows showing the widget section, kind 1 the
 * permission sync.
 */
public final class SettingsRefreshTask implements Runnable {
    public final SettingsFragment fragment;
    public final byte kind;

    public SettingsRefreshTask(SettingsFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (fragment.isAdded() && fragment.getPreferenceScreen() != null) {
            fragment.updateDataSources();
        }
    }
}
