/*
 * Reads the format field directly from the preference each time a summary is requested, so the
 * summary always shows the current format.
 */
package d1;

import android.text.TextUtils;

import androidx.preference.Preference;

import com.oblavel.lockscreen.R;
import com.oblavel.util.DateFormatPreference;

/** Summary of a date format preference: the format itself, or "Not set". */
public final class DateFormatFactory implements Preference.SummaryProvider<Preference> {

    public static DateFormatFactory instance;

    public final int kind;

    public DateFormatFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public CharSequence provideSummary(Preference preference) {
        // The cast means this provider only works on a DateFormatPreference. A null format and an
        // empty "" format both show the not_set string.
        String format = ((DateFormatPreference) preference).format;
        if (TextUtils.isEmpty(format)) {
            return preference.getContext().getString(R.string.not_set);
        }
        return format;
    }
}
