package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.slider.Slider;
import com.oblavel.lockscreen.AdjustPaddingFragment;

/**
 * Key listener of a padding text field of the adjust-padding screen: after each key the typed
 * number moves the slider (kind 0 the bottom field, kind 1 the top field), clamped to its range.
 */
public final class SliderKeyListener implements View.OnKeyListener {
    public final AdjustPaddingFragment fragment;
    public final Slider slider;
    public final byte kind;

    public SliderKeyListener(AdjustPaddingFragment fragment, Slider slider, byte kind) {
        this.fragment = fragment;
        this.slider = slider;
        this.kind = kind;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_UP) return false;
        EditText input = kind == 0 ? fragment.bottomInput : fragment.topInput;
        int value;
        try {
            value = Integer.parseInt(input.getText().toString().trim());
        } catch (NumberFormatException e) {
            return false;
        }
        float clamped = Math.max(slider.getValueFrom(), Math.min(slider.getValueTo(), value));
        slider.setValue(clamped);
        return false;
    }
}
