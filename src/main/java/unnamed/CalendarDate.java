/*
 * Wraps a LocalDate and takes equality, hash and string form from it, so equal days match as map
 * keys. toString gives the ISO yyyy-MM-dd form.
 */
package unnamed;

import java.time.LocalDate;

/** One day of the calendar. */
public final class CalendarDate {
    public final LocalDate date;

    public CalendarDate(LocalDate date) {
        this.date = date;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CalendarDate && date.equals(((CalendarDate) o).date);
    }

    @Override
    public int hashCode() {
        return date.hashCode();
    }

    @Override
    public String toString() {
        return date.toString();
    }
}
