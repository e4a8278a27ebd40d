package unnamed;

import android.content.Context;
import android.content.DialogInterface;

/**
 * The dialog builder of the action and purchase dialogs: an AlertBuilder whose title, OK and
 * cancel buttons are also set under the names these callers use.
 */
public class MaterialAlertDialogBuilder extends AlertBuilder {
    // The same settings object as params.
    public final DialogParams alertParams;

    public MaterialAlertDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
        this.alertParams = this.params;
    }

    /** Sets the title. */
    public MaterialAlertDialogBuilder setSelectItemPrompt(int titleId) {
        setTitle(titleId);
        return this;
    }

    /** Sets the confirming (positive) button. */
    public MaterialAlertDialogBuilder setNeutralChoice(int textId, DialogInterface.OnClickListener listener) {
        setPositiveButton(textId, listener);
        return this;
    }

    /** Sets the cancelling (negative) button. */
    public MaterialAlertDialogBuilder pickSingleChoice(int textId, DialogInterface.OnClickListener listener) {
        setNegativeButton(textId, listener);
        return this;
    }

    /** Sets the third (neutral) button. */
    public MaterialAlertDialogBuilder setTitleAdapter(CharSequence text, DialogInterface.OnClickListener listener) {
        setNeutralButton(text, listener);
        return this;
    }
}
