package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * Two uses, chosen by the constructor.
 *
 * new LunarTermTable(year): the Chinese lunar calendar around a Gregorian year, computed from the
 * sun and moon (Meeus' low-precision solar longitude and new-moon series, Beijing time):
 * `entries` holds the lunar months from the eleventh month before the year to the eleventh month
 * after it, `julianDays` the 31 solar terms from Major Snow of the year before to Awakening of
 * Insects of the year after (Julian days, Beijing time). The last table is shared in `cache`.
 *
 * new LunarTermTable(): a pool of byte buffers (get a buffer of at least n bytes, put it back);
 * it keeps at most 4096 bytes of buffers, dropping the least recently used.
 */
public final class LunarTermTable {
    public static LunarTermTable cache;

    public final int year;
    public final ArrayList<TermEntry> entries = new ArrayList<>();
    public final ArrayList<Double> julianDays = new ArrayList<>();

    private static final double BEIJING = 8.0 / 24.0;
    private static final double YEAR = 365.2422;
    private static final double SYNODIC = 29.530588861;

    public LunarTermTable(int year) {
        this.year = year;
        this.sizeLimit = 0;
        double wsGuess = gregorianJd(year - 1, 12, 21);
        for (int i = 0; i < 31; i++) {
            double target = (255 + 15 * i) % 360;
            double guess = wsGuess + (255 + 15 * i - 270) / 360.0 * YEAR;
            julianDays.add(solarTerm(target, guess) + BEIJING);
        }
        double ws1 = solarTerm(270, gregorianJd(year - 1, 12, 21)) + BEIJING;
        double ws2 = solarTerm(270, gregorianJd(year, 12, 21)) + BEIJING;
        double ws3 = solarTerm(270, gregorianJd(year + 1, 12, 21)) + BEIJING;
        addMonths(year - 1, ws1, ws2, true);
        addMonths(year, ws2, ws3, false);
    }

    /** Adds the months from the eleventh month of lunarYear to the next one (exclusive). */
    private void addMonths(int lunarYear, double wsStart, double wsEnd, boolean first) {
        double m11 = newMoonOnOrBefore(day(wsStart));
        double next11 = newMoonOnOrBefore(day(wsEnd));
        List<Double> moons = new ArrayList<>();
        double nm = m11;
        while (day(nm) <= day(next11)) {
            moons.add(nm);
            nm = newMoonAfter(nm);
        }
        // moons: month 11 .. the next month 11 inclusive
        int count = moons.size() - 1;
        boolean leapYear = count == 13;
        List<Double> majorTerms = majorTermsBetween(moons.get(0), moons.get(moons.size() - 1) + SYNODIC);
        boolean leapFound = false;
        int number = 11;
        int yearOfMonth = lunarYear;
        for (int i = 0; i < count; i++) {
            double start = moons.get(i);
            double end = moons.get(i + 1);
            int length = (int) (day(end) - day(start));
            boolean leap = false;
            if (leapYear && !leapFound && i > 0 && !hasMajorTerm(majorTerms, day(start), day(end))) {
                leap = true;
                leapFound = true;
            }
            if (!leap && i > 0) {
                number = number % 12 + 1;
                if (number == 1) {
                    yearOfMonth = lunarYear + 1;
                }
            }
            entries.add(new TermEntry(yearOfMonth, leap ? -number : number, length, day(start) - 0.5));
        }
    }

    private static boolean hasMajorTerm(List<Double> terms, double startDay, double endDay) {
        for (double t : terms) {
            double d = day(t);
            if (d >= startDay && d < endDay) {
                return true;
            }
        }
        return false;
    }

    /** Major terms (solar longitude a multiple of 30°) between two Julian days, Beijing time. */
    private static List<Double> majorTermsBetween(double from, double to) {
        List<Double> result = new ArrayList<>();
        double lon = Math.floor(sunLongitude(from - BEIJING) / 30.0) * 30.0;
        double guess = from;
        for (int i = 0; i < 16; i++) {
            lon = (lon + 30) % 360;
            double jd = solarTerm(lon, guess + 30.4) + BEIJING;
            if (jd > to) {
                break;
            }
            result.add(jd);
            guess = jd - BEIJING;
        }
        return result;
    }

    /** Civil day number (Beijing) of a Julian day: days start at midnight. */
    private static double day(double jd) {
        return Math.floor(jd + 0.5);
    }

    private double newMoonOnOrBefore(double civilDay) {
        double k = Math.floor((civilDay - 2451550.09766) / SYNODIC) + 1;
        double nm = newMoon(k) + BEIJING;
        while (day(nm) > civilDay) {
            k--;
            nm = newMoon(k) + BEIJING;
        }
        return nm;
    }

    private static double newMoonAfter(double nmBeijing) {
        double k = Math.round((nmBeijing - BEIJING - 2451550.09766) / SYNODIC);
        return newMoon(k + 1) + BEIJING;
    }

    /** Julian day (UT) of the new moon with lunation number k (Meeus ch. 49). */
    private static double newMoon(double k) {
        double t = k / 1236.85;
        double t2 = t * t;
        double t3 = t2 * t;
        double t4 = t3 * t;
        double jde = 2451550.09766 + SYNODIC * k + 0.00015437 * t2 - 0.000000150 * t3 + 0.00000000073 * t4;
        double e = 1 - 0.002516 * t - 0.0000074 * t2;
        double m = rad(2.5534 + 29.10535670 * k - 0.0000014 * t2 - 0.00000011 * t3);
        double mp = rad(201.5643 + 385.81693528 * k + 0.0107582 * t2 + 0.00001238 * t3 - 0.000000058 * t4);
        double f = rad(160.7108 + 390.67050284 * k - 0.0016118 * t2 - 0.00000227 * t3 + 0.000000011 * t4);
        double om = rad(124.7746 - 1.56375588 * k + 0.0020672 * t2 + 0.00000215 * t3);
        jde += -0.40720 * Math.sin(mp)
                + 0.17241 * e * Math.sin(m)
                + 0.01608 * Math.sin(2 * mp)
                + 0.01039 * Math.sin(2 * f)
                + 0.00739 * e * Math.sin(mp - m)
                - 0.00514 * e * Math.sin(mp + m)
                + 0.00208 * e * e * Math.sin(2 * m)
                - 0.00111 * Math.sin(mp - 2 * f)
                - 0.00057 * Math.sin(mp + 2 * f)
                + 0.00056 * e * Math.sin(2 * mp + m)
                - 0.00042 * Math.sin(3 * mp)
                + 0.00042 * e * Math.sin(m + 2 * f)
                + 0.00038 * e * Math.sin(m - 2 * f)
                - 0.00024 * e * Math.sin(2 * mp - m)
                - 0.00017 * Math.sin(om)
                - 0.00007 * Math.sin(mp + 2 * m)
                + 0.00004 * Math.sin(2 * mp - 2 * f)
                + 0.00004 * Math.sin(3 * m)
                + 0.00003 * Math.sin(mp + m - 2 * f)
                + 0.00003 * Math.sin(2 * mp + 2 * f)
                - 0.00003 * Math.sin(mp + m + 2 * f)
                + 0.00003 * Math.sin(mp - m + 2 * f)
                - 0.00002 * Math.sin(mp - m - 2 * f)
                - 0.00002 * Math.sin(3 * mp + m)
                + 0.00002 * Math.sin(4 * mp);
        return jde - deltaT(jde) / 86400.0;
    }

    /** Julian day (UT) when the sun's apparent longitude reaches target degrees, near guess. */
    private static double solarTerm(double target, double guess) {
        double jd = guess;
        for (int i = 0; i < 30; i++) {
            double diff = target - sunLongitude(jd);
            diff = ((diff % 360) + 540) % 360 - 180;
            jd += diff * YEAR / 360.0;
            if (Math.abs(diff) < 1e-7) {
                break;
            }
        }
        return jd;
    }

    /** Apparent longitude of the sun in degrees at Julian day jd (UT), Meeus ch. 25. */
    private static double sunLongitude(double jd) {
        double t = (jd + deltaT(jd) / 86400.0 - 2451545.0) / 36525.0;
        double l0 = 280.46646 + 36000.76983 * t + 0.0003032 * t * t;
        double m = rad(357.52911 + 35999.05029 * t - 0.0001537 * t * t);
        double c = (1.914602 - 0.004817 * t - 0.000014 * t * t) * Math.sin(m)
                + (0.019993 - 0.000101 * t) * Math.sin(2 * m)
                + 0.000289 * Math.sin(3 * m);
        double omega = rad(125.04 - 1934.136 * t);
        double lambda = l0 + c - 0.00569 - 0.00478 * Math.sin(omega);
        return ((lambda % 360) + 360) % 360;
    }

    /** TT − UT in seconds (polynomials of Espenak and Meeus). */
    private static double deltaT(double jd) {
        double y = 2000 + (jd - 2451545.0) / 365.25;
        if (y >= 2005 && y < 2050) {
            double t = y - 2000;
            return 62.92 + 0.32217 * t + 0.005589 * t * t;
        }
        if (y >= 1986 && y < 2005) {
            double t = y - 2000;
            return 63.86 + 0.3345 * t - 0.060374 * t * t + 0.0017275 * t * t * t
                    + 0.000651814 * t * t * t * t + 0.00002373599 * t * t * t * t * t;
        }
        if (y >= 1961 && y < 1986) {
            double t = y - 1975;
            return 45.45 + 1.067 * t - t * t / 260 - t * t * t / 718;
        }
        double u = (y - 1820) / 100;
        return -20 + 32 * u * u;
    }

    private static double rad(double degrees) {
        return Math.toRadians(degrees % 360);
    }

    /** Julian day of 0:00 UT on a Gregorian date. */
    private static double gregorianJd(int y, int m, int d) {
        return new SolarDate(y, m, d, 0, 0, 0).getJulianDay();
    }

    // Byte buffer pool.

    private final int sizeLimit;
    private final List<byte[]> buffersByLastUse = new LinkedList<>();
    private final List<byte[]> buffersBySize = new ArrayList<>(64);
    private int currentSize;
    private static final Comparator<byte[]> BY_SIZE = (a, b) -> a.length - b.length;

    public LunarTermTable() {
        this.year = 0;
        this.sizeLimit = 4096;
    }

    /** A buffer of at least len bytes, from the pool when one is big enough. */
    public synchronized byte[] get(int len) {
        for (int i = 0; i < buffersBySize.size(); i++) {
            byte[] buf = buffersBySize.get(i);
            if (buf.length >= len) {
                currentSize -= buf.length;
                buffersBySize.remove(i);
                buffersByLastUse.remove(buf);
                return buf;
            }
        }
        return new byte[len];
    }

    /** Returns a buffer to the pool; buffers over the size limit are dropped. */
    public synchronized void put(byte[] buf) {
        if (buf == null || buf.length > sizeLimit) {
            return;
        }
        buffersByLastUse.add(buf);
        int pos = Collections.binarySearch(buffersBySize, buf, BY_SIZE);
        if (pos < 0) {
            pos = -pos - 1;
        }
        buffersBySize.add(pos, buf);
        currentSize += buf.length;
        while (currentSize > sizeLimit) {
            byte[] oldest = buffersByLastUse.remove(0);
            buffersBySize.remove(oldest);
            currentSize -= oldest.length;
        }
    }
}
