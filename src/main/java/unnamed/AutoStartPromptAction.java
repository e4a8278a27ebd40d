/*
 * Handles the confirm action of an auto-start prompt by launching the first auto-start screen that
 * opens on this device. When none opens, it shows a long toast instead.
 */
package unnamed;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.oblavel.lockscreen.R;
import com.oblavel.lockscreen.SettingsFragment;

/** OK of the auto-start prompt (kind 2, Huawei): opens the vendor's auto-start screen. */
public final class AutoStartPromptAction implements ActionListener {
    public final SettingsFragment fragment;
    public final SharedPreferences preferences;
    public final byte kind;

    public AutoStartPromptAction(SettingsFragment fragment, SharedPreferences preferences, byte kind) {
        this.fragment = fragment;
        this.preferences = preferences;
        this.kind = kind;
    }

    @Override
    public final void onAction() {
        // A detached fragment has no context, and requireContext would throw, so the action does
        // nothing.
        if (!fragment.isAdded()) return;
        if (!AutoStartHelper.handleAutoStart(fragment.requireContext(), true)) {
            Toast.makeText(fragment.getContext(), R.string.device_not_support, Toast.LENGTH_LONG).show();
        }
    }
}
