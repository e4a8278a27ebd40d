package unnamed;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

/**
 * Switches the title dialog between "title only" (the content field is hidden) and "title and
 * content". The dial checkbox follows the field that is shown: it is enabled only when that
 * field holds a phone number.
 */
public final class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {

    public final TitleContentTextPreferenceDialogFragment dialog;
    public final int titleOnlyId;
    public final Bundle args;
    public final int titleAndContentId;

    public RadioCheckedListener(TitleContentTextPreferenceDialogFragment dialog, int titleOnlyId, Bundle args, int titleAndContentId) {
        this.dialog = dialog;
        this.titleOnlyId = titleOnlyId;
        this.args = args;
        this.titleAndContentId = titleAndContentId;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        EditText shown;
        if (checkedId == this.titleAndContentId) {
            this.dialog.contentInput.setVisibility(View.VISIBLE);
            this.dialog.contentInput.requestFocus();
            shown = this.dialog.contentInput;
        } else if (checkedId == this.titleOnlyId) {
            this.dialog.contentInput.setVisibility(View.GONE);
            this.dialog.titleInput.requestFocus();
            shown = this.dialog.titleInput;
        } else {
            return;
        }
        if (this.args.getBoolean("CONTENT") && this.dialog.allowDialCheckBox != null) {
            this.dialog.allowDialCheckBox.setEnabled(Linkify.addLinks(new SpannableString(shown.getText()), Linkify.PHONE_NUMBERS));
        }
    }
}
