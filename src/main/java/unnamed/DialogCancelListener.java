/*
 * onClick acts on the kind and then always dismisses the dialog, for unknown kinds too. Each kind
 * casts owner to the type it needs, so owner must match the kind given.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.preference.ListPreference;

import com.oblavel.lockscreen.R;
import com.oblavel.util.TimePreference;

/**
 * Dialog button listener chosen by kind: 1 clears the time zone, 5 asks for a payment code by
 * e-mail (with the install's code), 6 clears the time range; every kind then closes the dialog.
 */
public final class DialogCancelListener implements DialogInterface.OnClickListener {
    public final Object owner;
    public final byte kind;

    public DialogCancelListener(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 1: {
                ListPreference preference = (ListPreference) ((TimeZonePreferenceDialog) owner).getPreference();
                // The preference's change listener may refuse the empty value; only then is the
                // zone left as it was.
                if (preference.callChangeListener("")) preference.setValue("");
                break;
            }
            case 5: {
                Context context = ((PurchaseCallback) owner).activity;
                SharedPreferences prefs = AppPreferences.getPreferences(context);
                String instanceId = prefs.getString("instance_id", "");
                // Takes the last six characters of the install id, e.g. "abc123456" gives
                // "123456"; shorter ids are used whole, a missing one as "".
                String code = instanceId.length() >= 6 ? instanceId.substring(instanceId.length() - 6) : instanceId;
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.input_payment_code));
                intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name) + " " + code);
                // With no app to handle the mail intent, the exception is logged so the dialog is
                // still dismissed.
                try {
                    context.startActivity(Intent.createChooser(intent, context.getText(R.string.request)));
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 6: {
                TimePreference preference = (TimePreference) ((TimeRangeDialog) owner).getPreference();
                if (preference.callChangeListener("")) {
                    // The times are reset only when the change listener accepts the change.
                    preference.setTimes(0, 0, 0, 0);
                }
                break;
            }
            default:
                break;
        }
        dialog.dismiss();
    }
}
