package unnamed;

/**
 * One month of the Chinese lunar calendar: the Julian day (Beijing time) of its first day, its
 * length in days, its lunar year (index) and its number (year; negative for a leap month).
 */
public final class TermEntry {
    public final double julianDay;
    public final int dayCount;
    public final int index;
    public final int year;

    public TermEntry(int index, int year, int dayCount, double julianDay) {
        this.index = index;
        this.year = year;
        this.dayCount = dayCount;
        this.julianDay = julianDay;
    }
}
