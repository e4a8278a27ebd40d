package unnamed;

import java.time.DayOfWeek;
import java.time.format.TextStyle;
import java.util.Locale;

/** Formats labels: day names of a week row and slider values. */
public interface LabelFormatter extends com.google.android.material.slider.LabelFormatter {

    /** The label of a day; by default its short display name. */
    default CharSequence format(DayOfWeek day) {
        return day.getDisplayName(TextStyle.SHORT, Locale.getDefault());
    }

    default CharSequence getDayName(DayOfWeek day) {
        return format(day);
    }

    default String formatFloat(float value) {
        return String.valueOf(value);
    }

    @Override
    default String getFormattedValue(float value) {
        return formatFloat(value);
    }
}
