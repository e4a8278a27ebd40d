/*
 * Opens the system notification listener settings screen when the action fires, and does nothing
 * while the fragment is not added.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Toast;

import com.oblavel.lockscreen.R;
import com.oblavel.lockscreen.SettingsFragment;

/** Opens the notification access settings (kind 16). */
public final class NotificationAccessAction implements ActionListener {
    public final SettingsFragment fragment;
    public final byte kind;

    public NotificationAccessAction(SettingsFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onAction() {
        // Starting an activity from a fragment that is not added would throw, so the action
        // returns early.
        if (!fragment.isAdded()) return;
        try {
            fragment.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(fragment.getContext(), R.string.device_not_support, Toast.LENGTH_LONG).show();
        }
    }
}
