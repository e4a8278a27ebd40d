package unnamed;

import java.util.Date;
import java.util.Locale;

/** Writes times relative to now ("3 minutes ago", "in 2 hours") in the chosen language. */
public class DateFormatter {
    public Locale locale = Locale.getDefault();

    public void setLocale(Locale locale) {
        this.locale = locale == null ? Locale.getDefault() : locale;
    }

    public void updateDatePattern(Locale locale) {
        setLocale(locale);
    }

    /** The largest unit that fits the span, its whole amount and the remainder. */
    public TimeSegment splitDuration(long millis) {
        long abs = Math.abs(millis);
        for (TimeSegment.Unit unit : TimeSegment.Unit.values()) {
            if (abs >= unit.millisPerUnit || unit == TimeSegment.Unit.MILLISECOND) {
                long amount = millis / unit.millisPerUnit;
                return new TimeSegment(unit, amount, millis - amount * unit.millisPerUnit);
            }
        }
        return new TimeSegment(TimeSegment.Unit.MILLISECOND, millis, 0);
    }

    /** The span from now to the date, in its largest unit. */
    public TimeSegment durationSince(Date date) {
        return splitDuration(date.getTime() - System.currentTimeMillis());
    }

    public UnitFormatter getUnitFormatter(TimeSegment.Unit unit) {
        return new UnitFormatter(locale, unit);
    }

    public String formatDuration(TimeSegment segment) {
        UnitFormatter formatter = getUnitFormatter(segment.unit);
        return formatter.decorateUnrounded(segment, formatter.formatUnrounded(segment));
    }

    /** The date relative to now, e.g. "5 minutes ago"; spans under a minute show as seconds. */
    public String format(Date date) {
        return formatDuration(durationSince(date));
    }

    /** The text trimmed, with its first letter in upper case. */
    public String normalize(String text) {
        if (text == null) {
            return "";
        }
        String t = text.trim();
        return t.isEmpty() ? t : t.substring(0, 1).toUpperCase(locale) + t.substring(1);
    }
}
