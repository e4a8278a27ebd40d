package unnamed;

/**
 * Day counting on the calendar the lunar code uses: Julian before the 1582 reform, Gregorian
 * after it (4 to 15 October 1582 are skipped, so 1582 has 355 days and its October 21).
 */
public final class CalendarUtil {
    private CalendarUtil() {
    }

    private static final int[] DAYS = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    public static boolean isLeapYear(int year) {
        if (year < 1600) {
            return year % 4 == 0;
        }
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    public static int daysInYear(int year) {
        if (year == 1582) {
            return 355;
        }
        return isLeapYear(year) ? 366 : 365;
    }

    /** Days in the month (1..12). */
    public static int daysInMonth(int year, int month) {
        if (year == 1582 && month == 10) {
            return 21;
        }
        int days = DAYS[month - 1];
        if (month == 2 && isLeapYear(year)) {
            days++;
        }
        return days;
    }

    /** Day of the year, 1 for 1 January. */
    public static int dayOfYear(int year, int month, int day) {
        int days = 0;
        for (int m = 1; m < month; m++) {
            days += daysInMonth(year, m);
        }
        int d = day;
        if (year == 1582 && month == 10 && day >= 15) {
            d -= 10;
        }
        return days + d;
    }
}
