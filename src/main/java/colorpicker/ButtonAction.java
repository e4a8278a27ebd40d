package colorpicker;

import android.content.DialogInterface;

import com.oblavel.util.ColorPickerPreference;

/**
 * Buttons of the color picker dialog besides OK: kind 0 removes the color (stores "no color"),
 * kind 1 cancels and leaves the color as it was.
 */
public final class ButtonAction implements DialogInterface.OnClickListener {

    public final ColorPickerPreference preference;
    public final int kind;

    public ButtonAction(ColorPickerPreference preference, int kind) {
        this.preference = preference;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.kind == 0 && this.preference.callChangeListener(0)) {
            this.preference.saveColor(0);
        }
        dialog.dismiss();
    }
}
