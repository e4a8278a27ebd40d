/*
 * Holds a date and time of day in six int fields and converts to and from fractional Julian day
 * numbers. The double constructor and getJulianDay are inverse algorithms that apply the Gregorian
 * century correction only past a fixed cutover, and the string methods format the fields with US
 * digits.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

/** A date and time on the solar calendar, convertible from a Julian day number. */
public class SolarDate {
    public final int year;
    public final int month;
    public final int day;
    public final int hour;
    public final int minute;
    public final int second;

    public SolarDate(int year, int month, int day, int hour, int minute, int second) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    /** The local date and time of the instant. */
    public SolarDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        this.year = c.get(Calendar.YEAR);
        this.month = c.get(Calendar.MONTH) + 1;
        this.day = c.get(Calendar.DAY_OF_MONTH);
        this.hour = c.get(Calendar.HOUR_OF_DAY);
        this.minute = c.get(Calendar.MINUTE);
        this.second = c.get(Calendar.SECOND);
    }

    /** The date and time of a Julian day number (Julian calendar before 15 October 1582). */
    public SolarDate(double julianDay) {
        // Julian days start at noon, so adding 0.5 makes d the civil day number and f the fraction
        // of the day since midnight.
        int d = (int) (julianDay + 0.5);
        double f = julianDay + 0.5 - d;
        // From day 2299161 on, the correction for skipped century leap days is added.
        if (d >= 2299161) {
            int c = (int) ((d - 1867216.25) / 36524.25);
            d += 1 + c - (int) (c / 4.0);
        }
        d += 1524;
        int y = (int) ((d - 122.1) / 365.25);
        d -= (int) (365.25 * y);
        int m = (int) (d / 30.601);
        d -= (int) (30.601 * m);
        int dd = d;
        // Months here count from March, so 14 and 15 are January and February of the following
        // year, hence the smaller year offset.
        if (m > 13) {
            m -= 13;
            y -= 4715;
        } else {
            m -= 1;
            y -= 4716;
        }
        // Example: f of 0.5 gives 12 hours, 0 minutes and 0 seconds.
        f *= 24;
        int h = (int) f;
        f -= h;
        f *= 60;
        int mi = (int) f;
        f -= mi;
        f *= 60;
        int s = (int) Math.round(f);
        // Rounded seconds can reach 60, which carries into minutes and from there into hours.
        if (s > 59) {
            s -= 60;
            mi++;
        }
        if (mi > 59) {
            mi -= 60;
            h++;
        }
        if (h > 23) {
            // rounding carried into the next day
            SolarDate next = new SolarDate(Math.floor(julianDay + 0.5) + 0.5);
            this.year = next.year;
            this.month = next.month;
            this.day = next.day;
            this.hour = 0;
            this.minute = 0;
            this.second = 0;
            return;
        }
        this.year = y;
        this.month = m;
        this.day = dd;
        this.hour = h;
        this.minute = mi;
        this.second = s;
    }

    /** The Julian day number of this date and time. */
    public double getJulianDay() {
        int y = year;
        int m = month;
        double d = day + ((second / 60.0 + minute) / 60.0 + hour) / 24.0;
        int n = 0;
        // year*372+month*31+day orders dates as the calendar does, so one comparison tells which
        // side of the cutover a date falls on.
        boolean gregorian = year * 372 + month * 31 + day >= 588829;
        if (m <= 2) {
            m += 12;
            y--;
        }
        if (gregorian) {
            n = (int) (y / 100.0);
            n = 2 - n + (int) (n / 4.0);
        }
        return (int) (365.25 * (y + 4716)) + (int) (30.6001 * (m + 1)) + d + n - 1524.5;
    }

    public String toDateString() {
        return String.format(java.util.Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    public String toDateTimeString() {
        return toDateString() + String.format(java.util.Locale.US, " %02d:%02d:%02d", hour, minute, second);
    }

    @Override
    public String toString() {
        return toDateString();
    }
}
