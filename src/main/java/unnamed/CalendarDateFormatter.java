package unnamed;

/** Formats a calendar date. */
public interface CalendarDateFormatter {
    CharSequence b(CalendarDate date);
}
