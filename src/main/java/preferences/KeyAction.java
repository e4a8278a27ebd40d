package preferences;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;

import colorpicker.ColorFlagView;

/**
 * Enter in the color code field of the color picker: moves the picker to the typed color
 * (#RRGGBB or #AARRGGBB) and ends edit mode. A code that is not a color is left for correcting.
 */
public final class KeyAction implements View.OnKeyListener {

    public final int kind;
    public final ColorFlagView flagView;

    public KeyAction(int kind, ColorFlagView flagView) {
        this.kind = kind;
        this.flagView = flagView;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_ENTER || event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        String code = this.flagView.colorCodeText.getText().toString().trim();
        if (!code.startsWith("#")) {
            code = "#" + code;
        }
        int color;
        try {
            color = Color.parseColor(code);
        } catch (IllegalArgumentException e) {
            return true;
        }
        try {
            this.flagView.colorPickerView.selectByHsvColor(color);
        } catch (IllegalAccessException e) {
            this.flagView.colorPickerView.setInitialColor(color);
        }
        this.flagView.setEdit(false);
        return true;
    }
}
