package unnamed;

import android.view.View;

import com.google.android.material.slider.Slider;
import com.oblavel.util.FontSliderPreference;

/**
 * The minus (kind 0) and plus (kind 1) buttons beside a font size slider: move the slider one
 * step within its range and save the new size.
 */
public final class StepClickListener implements View.OnClickListener {

    public final FontSliderPreference preference;
    public final Slider slider;
    public final byte kind;

    public StepClickListener(FontSliderPreference preference, Slider slider, byte kind) {
        this.preference = preference;
        this.slider = slider;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        float step = this.slider.getStepSize() > 0f ? this.slider.getStepSize() : 1f;
        float next = this.slider.getValue() + (this.kind == 0 ? -step : step);
        if (next < this.slider.getValueFrom() || next > this.slider.getValueTo()) {
            return;
        }
        this.slider.setValue(next);
        this.preference.value = (int) next;
        SliderTouchListener.persist(this.preference);
    }
}
