package unnamed;

/** Formats a calendar date. */
public interface xw5 {
    CharSequence b(CalendarDate date);
}
