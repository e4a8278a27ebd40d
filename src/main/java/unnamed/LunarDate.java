/*
 * Places a solar date within a per-year table of term entries, giving an index, a year and a
 * position, and records the solar time of each named term. The date can then be stepped by days,
 * searched for its neighbouring term and formatted as names. A second form, built with the
 * no-argument constructor, instead filters recurrence days. In that form hasDay builds a per-month
 * bitmask from a RecurrenceRule, using termMap as a scratch CalendarTime, and caches the mask by
 * year and month. The type field separates the two forms and decides how toString formats.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Lunar date derived from a solar date; an instance of the other type caches the matching days of a month
 * for a recurrence rule.
 */
public class LunarDate {

    public static final String[] monthKeys = {"", "", "", "", "",
            "", "", "", "", "", "",
            "", "", "", "", "", "",
            "", "", "", "", "", "",
            ""};
    /**
     * 31 keys, matched by position with the table's julianDays in the constructor;
     * findAdjacentTerm normalizes them before naming a result.
     */
    public static final String[] termKeys = {"", "", "", "", "",
            "", "", "", "", "", "",
            "", "", "", "", "", "",
            "", "", "", "", "", "",
            "", "", "", "", "", "", "", ""};

    /**
     * Maps a handful of recognized keys to replacement names and returns any other key unchanged.
     */
    public static String normalizeTerm(String termKey) {
        if ("".equals(termKey)) {
            return "";
        }
        if ("".equals(termKey)) {
            return "";
        }
        if ("".equals(termKey)) {
            return "";
        }
        if ("LI_CHUN".equals(termKey)) {
            return "";
        }
        if ("".equals(termKey)) {
            return "";
        }
        if ("YU_SHUI".equals(termKey)) {
            return "";
        }
        return "".equals(termKey) ? "" : termKey;
    }

    /**
     * Returns whether the given day matches the rule; the matching days are cached as a bitmask per month.
     */
    public boolean hasDay(CalendarTime source, int day) {
        // In this form termMap holds a CalendarTime that is overwritten as scratch space, so
        // normalization and mask building share one instance.
        CalendarTime cur = (CalendarTime) this.termMap;
        int y = ((GregorianCalendar) source.calendar).get(Calendar.YEAR);
        int m = source.getMonth();
        CalendarTime normalized;
        // Days 1 to 28 exist in every month, so no rollover is possible; a null normalized means
        // cur has not been positioned yet.
        if (day >= 1 && day <= 28) {
            normalized = null;
        } else {
            // days outside 1..28 may not exist in every month, so the date is normalized first
            cur.beginUpdate();
            Calendar calendar = (GregorianCalendar) cur.calendar;
            calendar.set(y, m, day);
            cur.endUpdate();
            // y, m and day are re-read after normalization, so a rolled-over date is looked up in
            // the month it lands in.
            BroadcastSender.normalizeDateTime(cur);
            y = calendar.get(Calendar.YEAR);
            m = cur.getMonth();
            day = cur.getDay();
            normalized = cur;
        }
        // The mask is recomputed only when the month differs from the cached year and month;
        // otherwise the stored days value is reused.
        if (y != this.year || m != this.month) {
            if (normalized == null) {
                cur.beginUpdate();
                ((GregorianCalendar) cur.calendar).set(y, m, day);
                cur.endUpdate();
                BroadcastSender.normalizeDateTime(cur);
            } else {
                cur = normalized;
            }
            this.year = y;
            this.month = m;
            RecurrenceRule rule = this.rule;
            // totalDays bounds every bit position. Bit d of the mask marks day d of the month, and
            // bit 0 is unused.
            int totalDays = cur.getMaximum(4);
            int n = rule.bydayCount;
            int flags;
            if (n > 0) {
                int shift;
                // Reduces cur's day into 1 to 7 in steps of 7, for example 15, then 8, then 1.
                for (shift = cur.getDay(); shift >= 8; shift -= 7) {}
                int weekday = ((GregorianCalendar) cur.calendar).get(Calendar.DAY_OF_WEEK) - 1;
                // diff is the weekday of day 1 of the month, counted 1 to 7. For example, day 15
                // on a Wednesday gives shift 1, weekday 3 and diff 3; a month starting on Sunday
                // gives 0 - 1 + 8 = 7.
                int diff = weekday >= shift ? weekday - shift + 1 : weekday - shift + 8;
                int[] weekdays = rule.byday;
                int[] ordinals = rule.bydayNum;
                flags = 0;
                for (int i = 0; i < n; i++) {
                    int ordinal = ordinals[i];
                    int offset = RecurrenceRule.dayToIndex(weekdays[i]) - diff;
                    // firstDay is the first day of the month on weekdays[i], wrapped up by 7 when
                    // not positive. For example, with diff 3 an index of 1 gives offset -2, then
                    // -1, then 6.
                    int firstDay = offset + 1;
                    if (firstDay <= 0) {
                        firstDay = offset + 8;
                    }
                    // Ordinal 0 marks every occurrence of the weekday in the month.
                    if (ordinal == 0) {
                        for (; firstDay <= totalDays; firstDay += 7) {
                            flags |= 1 << firstDay;
                        }
                    } else {
                        int target;
                        if (ordinal > 0) {
                            ordinal--;
                            // The nth occurrence is firstDay + 7(n - 1). For example, firstDay 6
                            // with ordinal 5 gives 34, which is skipped in a 30-day month.
                            target = ordinal * 7 + firstDay;
                            if (target > totalDays) {
                                continue;
                            }
                        } else {
                            // Steps past the month end, then back by the ordinal. For example,
                            // firstDay 3 in a 30-day month reaches 31: ordinal -1 gives 24, and
                            // ordinal -5 gives -4, which is skipped.
                            for (; firstDay <= totalDays; firstDay += 7) {}
                            target = ordinal * 7 + firstDay;
                            if (target < 1) {
                                continue;
                            }
                        }
                        flags |= 1 << target;
                    }
                }
            } else {
                flags = 0;
            }
            // The monthday list is applied only when freq is above 5.
            if (rule.freq > 5) {
                int count = rule.bymonthdayCount;
                if (count != 0) {
                    int[] days = rule.bymonthday;
                    if (rule.bydayCount == 0) {
                        // Without byday, the listed days are set directly. A negative value counts
                        // back from the end, so -1 becomes totalDays, and negatives that fall
                        // outside the month are skipped.
                        for (int a = 0; a < count; a++) {
                            int firstDay = days[a];
                            if (firstDay < 0) {
                                firstDay = firstDay + totalDays + 1;
                                if (firstDay < 1 || firstDay > totalDays) {
                                    continue;
                                }
                            }
                            flags = 1 << firstDay | flags;
                        }
                    } else {
                        // With byday, the masks are intersected: each set bit whose day is not
                        // found in bymonthday is cleared once all count entries have been scanned.
                        for (int a = 1; a <= totalDays; a++) {
                            int b = 1 << a;
                            if ((flags & b) != 0) {
                                int c = 0;
                                while (true) {
                                    if (c >= count) {
                                        flags = ~b & flags;
                                        break;
                                    }
                                    if (days[c] == a) {
                                        break;
                                    }
                                    c++;
                                }
                            }
                        }
                    }
                }
            }
            this.days = flags;
        }
        // day may be the normalized day from above, not the argument as given.
        return (this.days & 1 << day) != 0;
    }

    /** Whether the day of the month (1..31) in the time's month matches the rule. */
    public boolean contains(CalendarTime time, int day) {
        return hasDay(time, day);
    }

    public String getMonthName() {
        // month is used directly as the index into monthNames.
        return LunarNames.monthNames[month];
    }

    public String getYearName() {
        // The sign of year picks the prefix, and its absolute value indexes yearNames.
        return (year < 0 ? "" : "") + LunarNames.yearNames[Math.abs(year)];
    }

    /**
     * Finds the nearest term after (fwd) or at/before the current date-time, or null if there is none.
     */
    public CalendarTerm findAdjacentTerm(boolean fwd) {
        Set<String> termsFilter = new HashSet<String>();
        boolean anyFilter = termsFilter.isEmpty();
        // Times are compared as strings, so the ordering relies on toDateTimeString sorting the
        // same way as the times it represents.
        String end = ((SolarDate) source).toDateTimeString();
        String time;
        String key;
        String termName = null;
        SolarDate cur;
        SolarDate term = null;
        for (Map.Entry<String, SolarDate> entry :
                ((LinkedHashMap<String, SolarDate>) termMap).entrySet()) {
            key = normalizeTerm(entry.getKey());
            if ((!anyFilter && !termsFilter.contains(key))) {
                continue;
            }
            cur = entry.getValue();
            time = cur.toDateTimeString();
            // Forward keeps the earliest term strictly after now; backward keeps the latest term
            // at or before now. The comparisons are strict, so on a tie the earlier entry in map
            // order stays.
            if (fwd ? (time.compareTo(end) > 0 && (
                    term == null ? true : time.compareTo(term.toDateTimeString()) < 0)) :
                    (time.compareTo(end) <= 0 && (term == null ? true : time.compareTo(term.toDateTimeString()) > 0))) {
                term = cur;
                termName = key;
            }
        }
        if (term == null) {
            return null;
        }
        CalendarTerm t = new CalendarTerm((byte) 20, false);
        t.setName(termName);
        t.date = term;
        return t;
    }

    /**
     * Writes each decimal digit of {@link #index} with its name from {@link LunarNames#digits}.
     */
    public String toDigitString() {
        // index is written in decimal and each character minus '0' picks a name; for example, 12
        // gives digits[1] then digits[2]. index is expected to be non-negative so that every
        // character is a digit.
        String digitMonth = StringUtil
                .appendNumberAndText(new StringBuilder(), index, "");
        StringBuilder digitCode = new StringBuilder();
        for (int i = 0, len = digitMonth.length(); i < len; i++) {
            digitCode
                    .append(LunarNames.digits[digitMonth.charAt(i) - '0']);
        }
        return digitCode.toString();
    }

    /**
     * 0 for instances built from a SolarDate, 1 for the no-argument form; toString switches on it.
     */
    public final byte type;
    /**
     * Holds a LinkedHashMap from term key to SolarDate in the SolarDate form, and a scratch
     * CalendarTime in the hasDay form.
     */
    public Object termMap;
    /**
     * index and year come from the matching table entry; hasDay reuses year and month as its cache
     * key.
     */
    public int index;
    public int year;
    /**
     * In the SolarDate form this is the 1-based day position within the matching entry (dayc + 1),
     * not a calendar month.
     */
    public int month;
    /**
     * The SolarDate this instance was built from; plusDays and findAdjacentTerm read it.
     */
    public Object source;
    // The rule and its day bitmask of the month in year/month, when this filters recurrence days.
    public RecurrenceRule rule;
    /**
     * Bitmask of matching days for the cached month: bit d is set when day d matches.
     */
    public int days;

    public LunarDate() {
        type = (byte) 1;
    }

    public LunarDate(SolarDate date) {
        type = (byte) 0;
        termMap = new LinkedHashMap<>();
        int targetYear = date.year;
        LunarTermTable table;
        // the table of the last requested year is shared
        synchronized (LunarTermTable.class) {
            table = LunarTermTable.cache;
            // Only the most recently requested year is kept, so alternating between years rebuilds
            // the table each time.
            if (table == null || table.year != targetYear) {
                table = new LunarTermTable(targetYear);
                LunarTermTable.cache = table;
            }
        }
        ArrayList entries = table.entries;
        int size = entries.size();
        int i = 0;
        while (i < size) {
            Object item = entries.get(i);
            i++;
            TermEntry term = (TermEntry) item;
            SolarDate afterTerm = new SolarDate(term.julianDay);
            int startYear = afterTerm.year;
            int startMonth = afterTerm.month;
            int startDay = afterTerm.day;
            int y = date.year;
            int m = date.month;
            int d = date.day;
            int dayc;
            // dayc is the signed day count from the entry's start to date. For example, a start of
            // Dec 30 2023 and a date of Jan 2 2024 give 365 - 364 = 1 day left in 2023, plus 2, so
            // dayc is 3.
            if (startYear == y) {
                dayc = CalendarUtil.dayOfYear(y, m, d) - CalendarUtil.dayOfYear(startYear, startMonth, startDay);
            } else if (startYear > y) {
                int days = CalendarUtil.daysInYear(y) - CalendarUtil.dayOfYear(y, m, d);
                while (++y < startYear) {
                    days += CalendarUtil.daysInYear(y);
                }
                // A start in a later year gives a negative count: the days left in the date's
                // year, plus the whole years between, plus the start's day of year.
                dayc = -(CalendarUtil.dayOfYear(startYear, startMonth, startDay) + days);
            } else {
                int days = CalendarUtil.daysInYear(startYear) - CalendarUtil.dayOfYear(startYear, startMonth, startDay);
                while (++startYear < y) {
                    days += CalendarUtil.daysInYear(startYear);
                }
                dayc = CalendarUtil.dayOfYear(y, m, d) + days;
            }
            // Entries are tried in table order, and the first whose dayCount span still covers the
            // date wins. A negative dayc also passes, so a date before the first entry's start
            // matches it with a position of at most 0. If nothing matches, the fields stay at
            // their defaults.
            if (dayc < term.dayCount) {
                index = term.index;
                year = term.year;
                month = dayc + 1;
                break;
            }
        }
        int h = date.hour;
        int min = date.minute;
        this.source = date;
        String[] termKeys = LunarDate.termKeys;
        LinkedHashMap termMap = (LinkedHashMap) this.termMap;
        ArrayList julianDays = table.julianDays;
        // Pairs each of the 31 keys with the julian day at the same position, so the table must
        // hold at least 31 of them.
        for (int k = 0; k < 31; k++) {
            String key = termKeys[k];
            double julianDay = (Double) julianDays.get(k);
            termMap.put(key, new SolarDate(julianDay));
        }
        String currentDate = date.toDateString();
        String currentDateTime = date.toDateTimeString();
        SolarDate previousTime = null;
        int dateIndex = 0;
        SolarDate previousDate = null;
        while (dateIndex < 31) {
            SolarDate next = (SolarDate) termMap.get(termKeys[dateIndex]);
            if (currentDate.compareTo(previousDate == null ? currentDate : previousDate.toDateString()) >= 0
                    && currentDate.compareTo(next.toDateString()) < 0) {
                break;
            }
            dateIndex += 2;
            previousDate = next;
        }
        int timeIndex = 0;
        while (timeIndex < 31) {
            SolarDate next = (SolarDate) termMap.get(termKeys[timeIndex]);
            if (currentDateTime.compareTo(previousTime == null ? currentDateTime : previousTime.toDateTimeString()) >= 0
                    && currentDateTime.compareTo(next.toDateTimeString()) < 0) {
                break;
            }
            timeIndex += 2;
            previousTime = next;
        }
        new SolarDate(date.year, date.month, date.day, 12, 0, 0);
        String time = StringUtil.appendTextAndNumber(new StringBuilder(h < 10 ? "0" : "").append(h).append(":"),
                min < 10 ? "0" : "", min);
        if (time.compareTo("23:00") >= 0) {
            time.compareTo("23:59");
        }
        String clock = StringUtil.appendTextAndNumber(new StringBuilder(h < 10 ? "0" : "").append(h).append(":"),
                min < 10 ? "0" : "", min);
        String[] digits = LunarNames.digits;
        if (clock.length() > 5) {
            clock = clock.substring(0, 5);
        }
        int nextHour;
        for (int hour = 1; hour < 22 && (clock.compareTo(new StringBuilder(hour < 10 ? "0" : "").append(hour).append(":00")
                .toString()) < 0 || clock.compareTo(new StringBuilder((nextHour = hour + 1) < 10 ? "0" : "").append(nextHour)
                .append(":59").toString()) > 0); hour += 2) {}
    }

    /**
     * Returns the date moved by the given number of days; negative values move backwards.
     */
    public LunarDate plusDays(int day) {
        int k;
        int dayc;
        SolarDate date = (SolarDate) this.source;
        int year = date.year,
                month = date.month,
                dayx = date.day;
        //闰10日的处理
        if (1582 == year && 10 == month && dayx > 4) {
            // In October 1582, days after the 4th are lowered by 10 while stepping and raised
            // again below if the result lands after the 4th of that month.
            dayx -= 10;
        }
        if (day > 0) {
            dayc = dayx + day;
            k = CalendarUtil.daysInMonth(year, month);
            // Moving forward subtracts whole month lengths. For example, Jan 30 + 5 gives 35,
            // minus 31 is 4, so the result is Feb 4.
            while (dayc > k) {
                dayc -= k;
                ++month;
                if (month > 12) {
                    ++year;
                    month = 1;
                }
                k = CalendarUtil.daysInMonth(year, month);
            }
        } else if (day < 0) {
            dayc = dayx + day;
            // Moving backward borrows the previous month's length. For example, Mar 2 - 3 gives
            // -1, plus February's 28 days in a non-leap year, so the result is Feb 27.
            while (dayc <= 0) {
                --month;
                if (month < 1) {
                    --year;
                    month = 12;
                }
                dayc += CalendarUtil.daysInMonth(year, month);
            }
        } else {
            dayc = dayx;
        }
        if (1582 == year && 10 == month && dayc > 4) {
            dayc += 10;
        }
        int hour = date.hour;
        int minute = date.minute;
        int second = date.second;
        // The time of day is kept, and the constructor redoes the table lookup for the new date.
        date = new SolarDate(year, month, dayc, hour, minute, second);
        return new LunarDate(date);
    }

    @Override
    public String toString() {
        switch (type) {
            case (byte) 0:
                // Joins the digit string, year name and month name, which are only meaningful in
                // the SolarDate form.
                return new StringBuilder(this.toDigitString()).append("")
                        .append(getYearName()).append("").append(getMonthName()).toString();
            default:
                // The recurrence form has no lunar fields, so it falls back to Object.toString.
                return super.toString();
        }
    }
}
