package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.oblavel.util.AppListPreference;

/**
 * OK of the timer-length dialog of the app choice list: the typed minutes go between the
 * brackets of the entry's name ("Set timer [2.5] min"), and the entry becomes the value.
 */
public final class MinuteInputConfirmListener implements DialogInterface.OnClickListener {
    public final MinuteInputClickListener listener;
    public final EditText editText;
    public final LauncherAppInfo entry;
    public final byte kind;

    public MinuteInputConfirmListener(MinuteInputClickListener listener, EditText editText, LauncherAppInfo entry, byte kind) {
        this.listener = listener;
        this.editText = editText;
        this.entry = entry;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String minutes = editText.getText().toString().trim();
        try {
            if (minutes.isEmpty() || Float.parseFloat(minutes) <= 0f) return;
        } catch (NumberFormatException e) {
            return;
        }
        String name = entry.packageName.replace("[ ]", "[" + minutes + "]");
        AppListPreference.registerName(entry.label, name);
        ((AppListPreference) listener.fragment.getPreference()).setValue(entry.label);
        dialog.dismiss();
    }
}
