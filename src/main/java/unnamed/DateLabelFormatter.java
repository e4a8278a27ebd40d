package unnamed;

/** Formats a calendar date as a label. */
public interface DateLabelFormatter {
    CharSequence format(CalendarDate date);
}
