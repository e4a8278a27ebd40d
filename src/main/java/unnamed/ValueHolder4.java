package unnamed;

import android.icu.text.DateFormat;
import android.icu.util.Calendar;
import android.icu.util.TimeZone;

/** Holds a value by kind; kind 8 holds the date format of a day label (see {@link #format2}). */
public class ValueHolder4 {
    public final Object value;
    public final byte kind;

    public ValueHolder4(Object value, byte kind) {
        this.value = value;
        this.kind = kind;
    }

    /** The date formatted with the held DateFormat (in UTC, the date's own day). */
    public CharSequence format2(CalendarDate date) {
        DateFormat format = (DateFormat) value;
        Calendar calendar = Calendar.getInstance(TimeZone.GMT_ZONE);
        calendar.clear();
        calendar.set(date.date.getYear(), date.date.getMonthValue() - 1, date.date.getDayOfMonth());
        format.setTimeZone(TimeZone.GMT_ZONE);
        return format.format(calendar.getTime());
    }
}
