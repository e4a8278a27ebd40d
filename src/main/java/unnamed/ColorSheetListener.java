package unnamed;

import com.oblavel.util.ColorPreference;

/**
 * Actions of a color preference's sheet. Kind 0, the title icon button: chooses "no color" (0),
 * which the row shows as the preference's special value (rainbow, pattern, automatic green/red
 * or none), and closes the sheet. Kind 1, the sheet closing: the preference may open it again.
 */
public final class ColorSheetListener implements xq {

    public final ColorPreference preference;
    public final byte kind;

    public ColorSheetListener(ColorPreference preference, byte kind) {
        this.preference = preference;
        this.kind = kind;
    }

    @Override
    public void a() {
        if (this.kind == 1) {
            this.preference.pickerShown = false;
            return;
        }
        ColorPickerCallback.store(this.preference, 0);
        if (this.preference.pickerDialog != null) {
            this.preference.pickerDialog.dismiss();
        }
    }
}
