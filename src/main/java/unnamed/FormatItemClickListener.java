package unnamed;

import android.app.PendingIntent;
import android.service.notification.StatusBarNotification;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.preference.ListPreference;

/**
 * Clicks on the suggestion lists of the text dialogs. Kind 1: the target is an EditText, which
 * takes the clicked item (a URL) as its text. Kind 2: the target is a
 * {@link DateFormatPreferenceDialogFragment}; the clicked field's value is inserted at the
 * cursor of its format field. Kind 3: the target is a TimeZonePreferenceDialog; the clicked
 * zone id becomes the preference's value and the dialog closes. Kind 5: the target is a
 * NotificationDismisser; the clicked notification's content intent is sent and the balloon
 * closes.
 */
public final class FormatItemClickListener implements AdapterView.OnItemClickListener {

    public final Object target;
    public final byte kind;

    public FormatItemClickListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (this.kind) {
            case 1: {
                Object item = parent.getItemAtPosition(position);
                if (item != null) {
                    EditText input = (EditText) this.target;
                    input.setText(item.toString());
                    input.setSelection(input.getText().length());
                }
                return;
            }
            case 2: {
                DateFormatPreferenceDialogFragment dialog = (DateFormatPreferenceDialogFragment) this.target;
                Object value = parent.getItemAtPosition(position);
                if (value == null) {
                    return;
                }
                Editable text = dialog.editText.getText();
                int start = Math.max(dialog.editText.getSelectionStart(), 0);
                int end = Math.max(dialog.editText.getSelectionEnd(), 0);
                text.replace(Math.min(start, end), Math.max(start, end), value.toString());
                return;
            }
            case 3: {
                // The target is a TimeZonePreferenceDialog; its ZoneAdapter rows are
                // {zoneId, shortName, city}.
                BaseDialogFragment dialog = (BaseDialogFragment) this.target;
                String zoneId = ((String[]) parent.getItemAtPosition(position))[0];
                ListPreference preference = (ListPreference) dialog.getPreference();
                if (preference.callChangeListener(zoneId)) {
                    preference.setValue(zoneId);
                }
                dialog.dismiss();
                return;
            }
            case 5: {
                // The target is a NotificationDismisser; the list adapter holds its balloon.
                Object adapter = parent.getAdapter();
                if (adapter instanceof SwipeAdapterWrapper) {
                    adapter = ((SwipeAdapterWrapper) adapter).adapter;
                }
                NotificationListAdapter listAdapter = (NotificationListAdapter) adapter;
                StatusBarNotification sbn = (StatusBarNotification) listAdapter.notifications.get(position);
                PendingIntent contentIntent = sbn.getNotification().contentIntent;
                if (contentIntent != null) {
                    try {
                        contentIntent.send();
                    } catch (PendingIntent.CanceledException e) {
                        // the app withdrew the intent; nothing to open
                    }
                }
                listAdapter.popup.dismiss();
                return;
            }
            default:
                return;
        }
    }
}
