package unnamed;

import android.app.Dialog;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.util.Linkify;
import android.widget.Button;

/**
 * Watches the text fields of the format and title dialogs and keeps the OK button enabled only
 * while the required field has text. Kind 0: title field of a
 * {@link TitleContentTextPreferenceDialogFragment}; kind 1: its content field; kind 2: the format
 * field of a {@link DateFormatPreferenceDialogFragment}, whose text is also kept in its text
 * field. For the title dialog, the dial checkbox is enabled only while the shown field holds a
 * phone number.
 */
public final class DateFormatTextWatcher implements TextWatcher {

    public final Object owner;
    public final byte kind;

    public DateFormatTextWatcher(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    private static Button positiveButton(Dialog dialog) {
        if (dialog instanceof AlertDialog2) {
            return ((AlertDialog2) dialog).getButton(-1);
        }
        return null;
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (this.kind) {
            case 0:
            case 1: {
                TitleContentTextPreferenceDialogFragment dialog = (TitleContentTextPreferenceDialogFragment) this.owner;
                if (this.kind == 0) {
                    Button ok = positiveButton(dialog.getDialog());
                    if (ok != null) {
                        ok.setEnabled(s.length() > 0);
                    }
                }
                boolean contentShown = dialog.titleAndContentRadio != null && dialog.titleAndContentRadio.isChecked();
                if (dialog.allowDialCheckBox != null && (this.kind == 1) == contentShown) {
                    dialog.allowDialCheckBox.setEnabled(Linkify.addLinks(new SpannableString(s), Linkify.PHONE_NUMBERS));
                }
                return;
            }
            default: {
                DateFormatPreferenceDialogFragment dialog = (DateFormatPreferenceDialogFragment) this.owner;
                dialog.text = s.toString();
                Button ok = positiveButton(dialog.getDialog());
                if (ok != null) {
                    ok.setEnabled(s.length() > 0);
                }
                return;
            }
        }
    }
}
