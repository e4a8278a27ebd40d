/*
 * Works in onShow because getButton can return null before the dialog is created.
 */
package support;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.oblavel.util.ColorPickerPreference;

/** When the color picker dialog opens, "remove color" is offered only while a color is set. */
public final class ShowAction implements DialogInterface.OnShowListener {

    public final int kind;
    public final ColorPickerPreference preference;

    public ShowAction(int kind, ColorPickerPreference preference) {
        this.kind = kind;
        this.preference = preference;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The cast assumes an androidx AlertDialog. The null check covers a dialog built without a
        // neutral button.
        Button neutral = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEUTRAL);
        if (neutral != null) {
            // A color of 0 counts as no color, so a fully transparent black also hides the button.
            neutral.setVisibility(this.preference.color != 0 ? View.VISIBLE : View.GONE);
        }
    }
}
