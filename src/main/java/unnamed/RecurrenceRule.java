/*
 * Parses an RRULE or EXRULE text into public fields and writes it back out with toString. parse
 * splits the text on ';' into KEY=VALUE parts, checks each number against its range and fills the
 * BY* arrays and their counts. Unknown keys are skipped, and a FREQ part is required. parse sets
 * only the fields a rule names, so parsing a second rule into the same object keeps the earlier
 * values of any parts the second rule leaves out. Weekdays are bit flags, converted by dayToIndex,
 * dayFlag and dayName.
 */
package unnamed;

/**
 * One RFC 5545 recurrence rule (RRULE or EXRULE). freq runs from 1 (SECONDLY) to 7 (YEARLY);
 * weekdays are flags 65536 << n with Sunday as 0, and each BY* list has its count beside it.
 */
public final class RecurrenceRule {
    public static final int SECONDLY = 1;
    public static final int MINUTELY = 2;
    public static final int HOURLY = 3;
    public static final int DAILY = 4;
    public static final int WEEKLY = 5;
    public static final int MONTHLY = 6;
    public static final int YEARLY = 7;

    /**
     * Each flag is 0x10000 shifted left by its day index, so the index is the shift. For example,
     * WE = 0x10000 << 3 = 0x80000.
     */
    public static final int SU = 0x10000;
    public static final int MO = 0x20000;
    public static final int TU = 0x40000;
    public static final int WE = 0x80000;
    public static final int TH = 0x100000;
    public static final int FR = 0x200000;
    public static final int SA = 0x400000;

    /**
     * Stays 0 after the no-argument constructor until parse sets it, and toString then writes
     * "FREQ=0".
     */
    public int freq;
    public String until;
    /**
     * 0 stands for no COUNT, and toString omits it. interval uses 0 the same way.
     */
    public int count;
    public int interval;
    /**
     * Defaults to Monday, so toString writes WKST=MO even when the rule had no WKST part.
     */
    public int wkst = MO;
    /**
     * After parse each count equals its array's length. toString reads only count elements, so
     * code that replaces an array must update its count too.
     */
    public int[] bysecond;
    public int bysecondCount;
    public int[] byminute;
    public int byminuteCount;
    public int[] byhour;
    public int byhourCount;
    /**
     * byday and bydayNum are parallel arrays: entry i holds a day flag and its ordinal, with 0
     * when none was given. For example, "-1FR" gives FR and -1.
     */
    public int[] byday;
    public int[] bydayNum;
    public int bydayCount;
    public int[] bymonthday;
    public int bymonthdayCount;
    public int[] byyearday;
    public int byyeardayCount;
    public int[] byweekno;
    public int byweeknoCount;
    public int[] bymonth;
    public int bymonthCount;
    public int[] bysetpos;
    public int bysetposCount;

    public RecurrenceRule() {
    }

    public RecurrenceRule(String rule) throws DateException {
        parse(rule);
    }

    /**
     * 0 for Sunday through 6 for Saturday.
     */
    public static int dayToIndex(int day) {
        // Only a single flag matches. A combined value such as MO | TU, or any other number,
        // throws.
        switch (day) {
            case SU: return 0;
            case MO: return 1;
            case TU: return 2;
            case WE: return 3;
            case TH: return 4;
            case FR: return 5;
            case SA: return 6;
            default: throw new IllegalArgumentException("bad day argument: " + day);
        }
    }

    static int dayFlag(String name) throws DateException {
        // name must already be upper case, and callers upper-case it before calling.
        switch (name) {
            case "SU": return SU;
            case "MO": return MO;
            case "TU": return TU;
            case "WE": return WE;
            case "TH": return TH;
            case "FR": return FR;
            case "SA": return SA;
            default: throw new DateException("bad weekday: " + name);
        }
    }

    static String dayName(int flag) {
        // An unknown or combined flag gives "?" instead of throwing, so toString can still print
        // it.
        switch (flag) {
            case SU: return "SU";
            case MO: return "MO";
            case TU: return "TU";
            case WE: return "WE";
            case TH: return "TH";
            case FR: return "FR";
            case SA: return "SA";
            default: return "?";
        }
    }

    /**
     * Reads "FREQ=...;KEY=VALUE;..." (an "RRULE:" prefix is allowed). FREQ is required.
     */
    public void parse(String rule) throws DateException {
        if (rule == null) {
            throw new DateException("null rule");
        }
        String text = rule.trim();
        // The prefix test ignores case, so "rrule:" is stripped too. At most one prefix is
        // removed.
        if (text.regionMatches(true, 0, "RRULE:", 0, 6)) {
            text = text.substring(6);
        } else if (text.regionMatches(true, 0, "EXRULE:", 0, 7)) {
            text = text.substring(7);
        }
        boolean hasFreq = false;
        for (String part : text.split(";")) {
            // Empty parts, such as the one after a trailing ';', are skipped.
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            // eq of 0 means an empty key and -1 means there is no '='. Both are rejected.
            if (eq <= 0) {
                throw new DateException("bad part: " + part);
            }
            // Keys match in any case. Values keep their case here, and the FREQ and WKST branches
            // upper-case their own.
            String key = part.substring(0, eq).toUpperCase();
            String value = part.substring(eq + 1);
            switch (key) {
                case "FREQ":
                    freq = parseFreq(value);
                    hasFreq = true;
                    break;
                case "UNTIL":
                    // UNTIL is kept as text and is not checked.
                    until = value;
                    break;
                case "COUNT":
                    // COUNT=0 passes the range check, but toString drops it because 0 means unset.
                    count = parseInt(value, 0, Integer.MAX_VALUE);
                    break;
                case "INTERVAL":
                    interval = parseInt(value, 1, Integer.MAX_VALUE);
                    break;
                case "BYSECOND":
                    // The true argument allows 0, a valid second, minute or hour. BYMONTHDAY,
                    // BYYEARDAY, BYWEEKNO and BYMONTH below pass false, so a 0 in them throws.
                    bysecond = parseList(value, 0, 59, true);
                    bysecondCount = bysecond.length;
                    break;
                case "BYMINUTE":
                    byminute = parseList(value, 0, 59, true);
                    byminuteCount = byminute.length;
                    break;
                case "BYHOUR":
                    byhour = parseList(value, 0, 23, true);
                    byhourCount = byhour.length;
                    break;
                case "BYDAY":
                    parseByDay(value);
                    break;
                case "BYMONTHDAY":
                    bymonthday = parseList(value, -31, 31, false);
                    bymonthdayCount = bymonthday.length;
                    break;
                case "BYYEARDAY":
                    byyearday = parseList(value, -366, 366, false);
                    byyeardayCount = byyearday.length;
                    break;
                case "BYWEEKNO":
                    byweekno = parseList(value, -53, 53, false);
                    byweeknoCount = byweekno.length;
                    break;
                case "BYMONTH":
                    bymonth = parseList(value, 1, 12, false);
                    bymonthCount = bymonth.length;
                    break;
                case "BYSETPOS":
                    // BYSETPOS accepts any int, 0 included.
                    bysetpos = parseList(value, Integer.MIN_VALUE, Integer.MAX_VALUE, true);
                    bysetposCount = bysetpos.length;
                    break;
                case "WKST":
                    // An unknown day name throws DateException from dayFlag.
                    wkst = dayFlag(value.toUpperCase());
                    break;
                default:
                    // Unknown parts (X- extensions and the like) are ignored.
                    break;
            }
        }
        // FREQ is checked only after every part has been read, so it may appear anywhere in the
        // rule.
        if (!hasFreq) {
            throw new DateException("Must specify a FREQ value");
        }
    }

    private static int parseFreq(String value) throws DateException {
        switch (value.toUpperCase()) {
            case "SECONDLY": return SECONDLY;
            case "MINUTELY": return MINUTELY;
            case "HOURLY": return HOURLY;
            case "DAILY": return DAILY;
            case "WEEKLY": return WEEKLY;
            case "MONTHLY": return MONTHLY;
            case "YEARLY": return YEARLY;
            default: throw new DateException("bad FREQ value: " + value);
        }
    }

    private static int parseInt(String value, int min, int max) throws DateException {
        try {
            // A leading '+' is removed first, so "+5" gives 5. A number too large for an int fails
            // parsing and is reported as a bad integer.
            String v = value.startsWith("+") ? value.substring(1) : value;
            int n = Integer.parseInt(v);
            // Both bounds are inclusive. For example, BYHOUR=23 passes and BYHOUR=24 throws. The
            // DateException thrown here is not caught by the NumberFormatException handler.
            if (n < min || n > max) {
                throw new DateException("value out of range: " + value);
            }
            return n;
        } catch (NumberFormatException e) {
            throw new DateException("bad integer: " + value);
        }
    }

    private static int[] parseList(String value, int min, int max, boolean allowZero) throws DateException {
        // split drops trailing empty strings, so "1,2," yields two entries. "1,,2" fails on its
        // empty middle entry, and an empty value fails as well.
        String[] parts = value.split(",");
        int[] out = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            int n = parseInt(parts[i], min, max);
            // Zero is rejected after the range check, so it is refused even when the range
            // contains it.
            if (n == 0 && !allowZero) {
                throw new DateException("zero not allowed: " + value);
            }
            out[i] = n;
        }
        return out;
    }

    // Entries like "MO", "2TU" or "-1FR"
    private void parseByDay(String value) throws DateException {
        String[] parts = value.split(",");
        byday = new int[parts.length];
        bydayNum = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // Entries are trimmed and upper-cased, so " 2tu" is accepted.
            String part = parts[i].trim().toUpperCase();
            if (part.length() < 2) {
                throw new DateException("bad BYDAY entry: " + part);
            }
            // The last two characters name the day and the rest is the ordinal. For example,
            // "-1FR" splits into "FR" and "-1", and "+2MO" gives 2.
            String day = part.substring(part.length() - 2);
            String num = part.substring(0, part.length() - 2);
            byday[i] = dayFlag(day);
            // A missing ordinal is stored as 0, and toString then writes the bare day.
            bydayNum[i] = num.isEmpty() ? 0 : parseInt(num, -53, 53);
        }
        bydayCount = parts.length;
    }

    @Override
    public String toString() {
        // Parts are written in a fixed order, not in input order. For example,
        // "FREQ=WEEKLY;BYDAY=MO;COUNT=3" comes back as "FREQ=WEEKLY;COUNT=3;WKST=MO;BYDAY=MO".
        StringBuilder sb = new StringBuilder("FREQ=");
        switch (freq) {
            case SECONDLY: sb.append("SECONDLY"); break;
            case MINUTELY: sb.append("MINUTELY"); break;
            case HOURLY: sb.append("HOURLY"); break;
            case DAILY: sb.append("DAILY"); break;
            case WEEKLY: sb.append("WEEKLY"); break;
            case MONTHLY: sb.append("MONTHLY"); break;
            case YEARLY: sb.append("YEARLY"); break;
            default: sb.append(freq); break;
        }
        if (until != null) sb.append(";UNTIL=").append(until);
        if (count != 0) sb.append(";COUNT=").append(count);
        if (interval != 0) sb.append(";INTERVAL=").append(interval);
        if (wkst != 0) sb.append(";WKST=").append(dayName(wkst));
        appendList(sb, ";BYSECOND=", bysecondCount, bysecond);
        appendList(sb, ";BYMINUTE=", byminuteCount, byminute);
        appendList(sb, ";BYHOUR=", byhourCount, byhour);
        if (bydayCount > 0) {
            sb.append(";BYDAY=");
            for (int i = 0; i < bydayCount; i++) {
                if (i > 0) sb.append(',');
                // A nonzero ordinal goes before the day, as in "-1FR". A positive one is written
                // without '+'.
                if (bydayNum[i] != 0) sb.append(bydayNum[i]);
                sb.append(dayName(byday[i]));
            }
        }
        appendList(sb, ";BYMONTHDAY=", bymonthdayCount, bymonthday);
        appendList(sb, ";BYYEARDAY=", byyeardayCount, byyearday);
        appendList(sb, ";BYWEEKNO=", byweeknoCount, byweekno);
        appendList(sb, ";BYMONTH=", bymonthCount, bymonth);
        appendList(sb, ";BYSETPOS=", bysetposCount, bysetpos);
        return sb.toString();
    }

    private static void appendList(StringBuilder sb, String label, int count, int[] values) {
        // A count of 0 writes nothing, even when the array is not null.
        if (count > 0) {
            sb.append(label);
            for (int i = 0; i < count; i++) {
                if (i > 0) sb.append(',');
                sb.append(values[i]);
            }
        }
    }
}
