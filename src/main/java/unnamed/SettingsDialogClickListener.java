/*
 * Dialog click handler for the settings screen whose behavior depends on its byte type. Type 0
 * dismisses the dialog, goes back, and then navigates to the purchase screen. Any other type shows
 * a message bar about a pro feature with a purchase action.
 */
package unnamed;

import android.content.DialogInterface;

import com.oblavel.lockscreen.R;
import com.oblavel.lockscreen.SettingsActivity;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    public final byte type;
    public final SettingsActivity activity;

    public SettingsDialogClickListener(final SettingsActivity activity, final byte type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        final byte type = this.type;
        final SettingsActivity activity = this.activity;
        switch (type) {
            default: {
                final MessageBar bar = MessageBar.make(activity.findViewById(R.id.settings_activity_relative_layout), R.string.pro_version_feature, 5000);
                // The action's clicks go to a ClickRouter of kind 14 bound to this listener.
                bar.setAction(R.string.purchase_detail, new ClickRouter(this, (byte) 14));
                activity.messageBar = bar;
                bar.show();
                return;
            }
            case 0: {
                dialogInterface.dismiss();
                // Going back first means the purchase screen is opened from the previous
                // destination, not on top of the current one.
                NavigationHelper.findNavController(activity).goBack();
                NavigationHelper.findNavController(activity).navigateTo(R.id.action_FirstFragment_to_PurchaseFragment);
                return;
            }
        }
    }
}
