/*
 * Parses an event's recurrence from four text fields into rule arrays and arrays of millisecond
 * instants, keeping the sources that add occurrences apart from those that remove them. The
 * constructor passes the two rule texts to parseRules and the two date texts to parseDates.
 * parseDates hands each comma-separated value to parseDate, along with the zone taken from that
 * line's prefix. A null or blank field leaves its array null, and hasRecurrence relies on that.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * The recurrence of one event: rules and dates that add occurrences and those that remove them.
 * Dates are instants in milliseconds.
 */
public final class RecurrenceSet {
    /**
     * Null when the rule text was null or blank; otherwise holds one rule per non-blank line.
     */
    public RecurrenceRule[] rrules;
    public long[] rdates;
    public RecurrenceRule[] exrules;
    public long[] exdates;

    /**
     * rrule and exrule may hold several rules separated by newlines; rdate and exdate are
     * comma-separated lists, each optionally prefixed with "TZID=zone:".
     */
    public RecurrenceSet(String rrule, String rdate, String exrule, String exdate) throws DateException {
        rrules = parseRules(rrule);
        rdates = parseDates(rdate);
        exrules = parseRules(exrule);
        exdates = parseDates(exdate);
    }

    public boolean hasRecurrence() {
        // Only the adding sources count, so a set with nothing but exception rules or dates
        // reports false.
        return rrules != null || rdates != null;
    }

    private static RecurrenceRule[] parseRules(String text) throws DateException {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        ArrayList<RecurrenceRule> rules = new ArrayList<>();
        for (String line : text.split("\n")) {
            if (!line.trim().isEmpty()) {
                rules.add(new RecurrenceRule(line));
            }
        }
        return rules.toArray(new RecurrenceRule[0]);
    }

    /**
     * Several lines may be given; each is "[TZID=zone:]date,date,...".
     */
    public static long[] parseDates(String text) throws DateException {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        ArrayList<Long> values = new ArrayList<>();
        for (String line : text.split("\n")) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            String zone = null;
            // Only the first colon separates the prefix from the dates. A prefix without TZID= is
            // dropped and leaves the zone null. The zone is reset for every line.
            int colon = line.indexOf(':');
            if (colon >= 0) {
                String prefix = line.substring(0, colon);
                int tz = prefix.indexOf("TZID=");
                if (tz >= 0) {
                    zone = prefix.substring(tz + 5);
                }
                line = line.substring(colon + 1);
            }
            for (String date : line.split(",")) {
                if (!date.trim().isEmpty()) {
                    values.add(parseDate(date.trim(), zone));
                }
            }
        }
        // Can be empty when the text has lines but none of them holds a date, such as a line that
        // is only a prefix.
        long[] out = new long[values.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = values.get(i);
        }
        return out;
    }

    // YYYYMMDD or YYYYMMDDTHHMMSS with an optional Z for UTC
    private static long parseDate(String date, String zone) throws DateException {
        try {
            // The trailing Z is stripped first, so the remaining length alone picks between the
            // 8-character date and the 15-character date-time.
            boolean utc = date.endsWith("Z");
            if (utc) {
                date = date.substring(0, date.length() - 1);
            }
            int year = Integer.parseInt(date.substring(0, 4));
            // Calendar months are zero-based, so the digits 12 become 11.
            int month = Integer.parseInt(date.substring(4, 6)) - 1;
            int day = Integer.parseInt(date.substring(6, 8));
            int hour = 0, minute = 0, second = 0;
            // Any other length throws, for example 11 characters with a T. Text shorter than 8
            // fails in substring and is turned into a DateException by the catch.
            if (date.length() >= 15 && date.charAt(8) == 'T') {
                hour = Integer.parseInt(date.substring(9, 11));
                minute = Integer.parseInt(date.substring(11, 13));
                second = Integer.parseInt(date.substring(13, 15));
            } else if (date.length() != 8) {
                throw new DateException("bad date: " + date);
            }
            // A Z suffix means UTC, and a date-only value without a TZID is also read as UTC.
            // Otherwise the TZID zone is used, or the default zone for a date-time without one.
            TimeZone timeZone = utc || (zone == null && date.length() == 8) ? TimeZone.getTimeZone("UTC")
                    : zone != null ? TimeZone.getTimeZone(zone) : TimeZone.getDefault();
            GregorianCalendar calendar = new GregorianCalendar(timeZone);
            // The calendar starts at the current time, so clear drops those fields before the
            // parsed ones are set.
            calendar.clear();
            calendar.set(year, month, day, hour, minute, second);
            calendar.set(Calendar.MILLISECOND, 0);
            return calendar.getTimeInMillis();
        } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
            throw new DateException("bad date: " + date);
        }
    }
}
