/*
 * Opens the system page where the user lets this app schedule exact alarms, and shows a toast when
 * the device has no such page.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.oblavel.lockscreen.R;
import com.oblavel.lockscreen.SettingsFragment;

/** Opens the "alarms and reminders" permission page of this app (API 31 and above). */
public final class ExactAlarmSettingsAction implements ActionListener {
    public final SettingsFragment fragment;

    public ExactAlarmSettingsAction(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAction() {
        // A detached fragment has no context for requireContext, and the settings action exists
        // only from API 31, so in both cases nothing happens.
        if (!fragment.isAdded() || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return;
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
            // The package URI opens the page for this app rather than the general list.
            intent.setData(Uri.parse("package:" + fragment.requireContext().getPackageName()));
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(fragment.getContext(), R.string.device_not_support, Toast.LENGTH_LONG).show();
        }
    }
}
