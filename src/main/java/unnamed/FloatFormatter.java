package unnamed;

import com.google.android.material.slider.LabelFormatter;

/** Formats a float value as text (usable as a slider's LabelFormatter). */
public interface FloatFormatter extends LabelFormatter {
    String formatValue(float value);

    @Override
    default String getFormattedValue(float value) {
        return formatValue(value);
    }
}
