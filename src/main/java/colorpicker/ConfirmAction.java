/*
 * Confirms the picker dialog. It first turns off typing in the flag's code field, which also hides
 * the keyboard, then offers the picked color to the preference's change listener and stores it
 * only when the listener accepts it.
 */
package colorpicker;

import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;
import com.oblavel.util.ColorPickerPreference;

/** OK in the color picker dialog: stores the picked color, ending any typing in the code field. */
public final class ConfirmAction implements ColorEnvelopeListener {

    public final ColorPickerPreference preference;
    public final ColorFlagView flagView;
    public final ColorPickerView pickerView;

    public ConfirmAction(ColorPickerPreference preference, ColorFlagView flagView, ColorPickerView pickerView) {
        this.preference = preference;
        this.flagView = flagView;
        this.pickerView = pickerView;
    }

    @Override
    public void onColorSelected(ColorEnvelope envelope, boolean fromUser) {
        this.flagView.setEdit(false);
        int color = envelope.getColor();
        // A listener that returns false vetoes the change, and the stored color stays as it was.
        if (this.preference.callChangeListener(color)) {
            this.preference.saveColor(color);
        }
    }
}
