package colorpicker;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.oblavel.lockscreen.R;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.flag.FlagMode;
import com.skydoves.colorpickerview.flag.FlagView;

/**
 * The flag over the color picker's selector: shows the color's code (#AARRGGBB) on the color,
 * and in edit mode lets the code be typed. Its content (R.layout.layout_flag) is added by the
 * preference that creates it.
 */
public final class ColorFlagView extends FlagView {

    public FlagMode flagMode;
    public boolean hideColorCode;
    public ColorPickerView colorPickerView;
    public EditText colorCodeText;
    public LinearLayout colorLayout;
    public ImageButton editButton;
    public boolean editing;

    public ColorFlagView(Context context) {
        super(context, R.layout.layout_flag_frame);
    }

    @Override
    public void onRefresh(ColorEnvelope envelope) {
        if (this.colorLayout != null) {
            this.colorLayout.setBackgroundTintList(ColorStateList.valueOf(envelope.getColor()));
        }
        if (this.colorCodeText != null && !this.editing) {
            this.colorCodeText.setText("#" + envelope.getHexCode());
        }
    }

    @Override
    public void onFlipped(Boolean isFlipped) {
        if (this.colorLayout != null) {
            this.colorLayout.setRotation(Boolean.TRUE.equals(isFlipped) ? 180f : 0f);
        }
    }

    /** Turns typing into the code field on or off. */
    public void setEdit(boolean edit) {
        this.editing = edit;
        if (this.colorCodeText == null) {
            return;
        }
        this.colorCodeText.setEnabled(edit);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (edit) {
            this.colorCodeText.requestFocus();
            this.colorCodeText.setSelection(this.colorCodeText.length());
            imm.showSoftInput(this.colorCodeText, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(this.colorCodeText.getWindowToken(), 0);
        }
    }
}
