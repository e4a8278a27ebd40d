package h1;

import com.oblavel.lockscreen.R;

/** Attributes of the date format preference (those of a text preference). */
public final class DateFormatStyleable {

    public static final int[] attrs = R.styleable.EditTextPreference;

    private DateFormatStyleable() {
    }
}
