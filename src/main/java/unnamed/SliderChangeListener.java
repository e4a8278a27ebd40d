package unnamed;

import android.widget.TextView;

import com.google.android.material.slider.Slider;
import com.oblavel.lockscreen.R;
import com.oblavel.lockscreen.TransportationFragment;
import com.oblavel.util.FontSliderPreference;

/**
 * Shows a slider's value next to it while it moves. With a {@link FontSliderPreference} the
 * preference's value follows the slider; with the {@link TransportationFragment} the value is a
 * search radius in meters; with only a label it is a percentage.
 */
public final class SliderChangeListener implements Slider.OnChangeListener {

    public final Object owner;
    public final TextView label;
    public final byte kind;

    public SliderChangeListener(FontSliderPreference preference, TextView label, byte kind) {
        this.owner = preference;
        this.label = label;
        this.kind = kind;
    }

    public SliderChangeListener(TransportationFragment fragment, TextView label) {
        this.owner = fragment;
        this.label = label;
        this.kind = 1;
    }

    public SliderChangeListener(TextView label) {
        this.owner = null;
        this.label = label;
        this.kind = 2;
    }

    /** AdjustPaddingFragment's position slider: the slot number in label (kind 3). */
    public SliderChangeListener(TextView label, byte kind) {
        this.owner = null;
        this.label = label;
        this.kind = 3;
    }

    /**
     * AdjustPaddingFragment's padding sliders (kind 0 top, 1 bottom): a value the user sets goes
     * into the fragment's topInput / bottomInput (kind 4).
     */
    public SliderChangeListener(com.oblavel.lockscreen.AdjustPaddingFragment fragment, byte kind) {
        this.owner = fragment;
        this.label = kind == 0 ? fragment.topInput : fragment.bottomInput;
        this.kind = 4;
    }

    @Override
    public void onValueChange(Slider slider, float value, boolean fromUser) {
        int v = (int) value;
        switch (this.kind) {
            case 0: {
                FontSliderPreference preference = (FontSliderPreference) this.owner;
                preference.value = v;
                this.label.setText(String.valueOf(v));
                if (!preference.tracking && fromUser) {
                    SliderTouchListener.persist(preference);
                }
                return;
            }
            case 1:
                this.label.setText(v + this.label.getContext().getString(R.string.meter));
                return;
            case 3:
                this.label.setText(String.valueOf(v));
                return;
            case 4:
                if (fromUser) {
                    this.label.setText(String.valueOf(v));
                }
                return;
            default:
                this.label.setText(v + "%");
                return;
        }
    }
}
