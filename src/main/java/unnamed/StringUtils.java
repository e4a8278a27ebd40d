/*
 * Stateless helpers that callers use directly; no state is shared between calls. Most methods only
 * concatenate or append their arguments in a fixed order. The date and preference helpers wrap
 * java.time and SharedPreferences, and the centring methods compute drawing offsets. Every ordinal
 * method below delegates to ordinalOf, so a change to the coding rule belongs there alone.
 */
package unnamed;

import android.content.SharedPreferences;
import android.graphics.Rect;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Static helpers: string concatenation in fixed shapes, centring offsets for drawing, string
 * sets from preferences, and the ordinal of an int-coded enum value (value = ordinal + 1, 0 for
 * null).
 */
public final class StringUtils {
    /**
     * Private so the class is never instantiated; every member is static.
     */
    private StringUtils() {
    }

    // Concatenation.

    public static String concat(String a, String b, String c) {
        // A null argument appears as the text "null", as Java string concatenation gives; the same
        // holds for every concatenating helper here.
        return a + b + c;
    }

    public static String concat(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    /**
     * Appends to the caller's builder, so sb keeps a and b afterwards; the result holds its whole
     * content, e.g. a builder holding "x" with "y" and "z" gives "xyz".
     */
    public static String concat(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }

    public static String concat4(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    /**
     * An empty parts array gives an empty string.
     */
    public static String concatAll(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String concatParts(String a, String b, String c) {
        return a + b + c;
    }

    public static String concatWithSeparator(String a, String separator, String b) {
        return a + separator + b;
    }

    /**
     * The overload below starts a new builder and returns it; this one extends an existing builder
     * and returns a string.
     */
    public static String concatBuilder(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    /** A builder holding a followed by b, for more appends. */
    public static StringBuilder concatBuilder(String a, String b) {
        return new StringBuilder(a).append(b);
    }

    public static StringBuilder builderOf(String a, String b) {
        return new StringBuilder(a).append(b);
    }

    public static StringBuilder joinWith(String a, String separator) {
        // Only a and the separator are added; the caller appends what follows.
        return new StringBuilder(a).append(separator);
    }

    /** prefix + from + middle + to, e.g. "fromIndex: 3 > toIndex: 2". */
    public static String concatRange(int from, int to, String prefix, String middle) {
        return prefix + from + middle + to;
    }

    public static String join(String a, String b, String c) {
        return a + b + c;
    }

    public static String join(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    public static String join3(String a, String b, String c) {
        return a + b + c;
    }

    public static String wrapEntry(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    public static String buildString(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    public static String buildString(StringBuilder sb, String a, String b, String c) {
        return sb.append(a).append(b).append(c).toString();
    }

    public static String build(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static String appendToString(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static String appendSegment(StringBuilder sb, String separator, String segment) {
        return sb.append(separator).append(segment).toString();
    }

    public static String appendParts(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static String appendAll(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static String appendAndBuild(StringBuilder sb, Object a, String b) {
        return sb.append(a).append(b).toString();
    }

    /** Appends a and the separator to sb and returns the list item at index, for the caller to append. */
    public static Object appendAndGet(StringBuilder sb, String a, String separator, List list, int index) {
        sb.append(a).append(separator);
        // list.get runs after sb has changed, so an index out of range still leaves a and the
        // separator in sb.
        return list.get(index);
    }

    /** "prefix" + index + "suffix", e.g. a pattern for placeholder {index}. */
    public static String buildPattern(int index, String prefix, String suffix) {
        return prefix + index + suffix;
    }

    public static boolean startsWith(String s, String prefix, boolean ignoreCase) {
        // regionMatches returns false rather than throwing when prefix is longer than s; an empty
        // prefix always matches.
        return s.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    public static boolean endsWith(String s, String suffix, boolean ignoreCase) {
        // When suffix is longer than s the start offset is negative and regionMatches returns
        // false, e.g. s "ab" with suffix "abc" gives offset -1.
        return s.regionMatches(ignoreCase, s.length() - suffix.length(), suffix, 0, suffix.length());
    }

    /** The item at the given position from the end of the list (1 is the last). */
    public static Object itemAt(int fromEnd, List list) {
        // fromEnd 1 gives index size - 1; fromEnd 0 or above the size gives an index outside the
        // list.
        return list.get(list.size() - fromEnd);
    }

    public static boolean sameValue(int a, int b) {
        // Compares primitive ints, so equal values always give true.
        return a == b;
    }

    public static RuntimeException failure(Object value) {
        // The exception is returned, not thrown, so callers write throw failure(x); a null value
        // gives the message "null".
        return new IllegalStateException(String.valueOf(value));
    }

    // Dates.

    public static String formatLocalized(Locale locale, DateTimeFormatter formatter, ZonedDateTime time) {
        // withLocale yields a new formatter, so the caller's formatter keeps its own locale.
        return formatter.withLocale(locale).format(time);
    }

    public static String formatTime(Locale locale, DateTimeFormatter formatter, ZonedDateTime time) {
        return formatLocalized(locale, formatter, time);
    }

    // Preferences.

    /** A modifiable copy of the string set stored under key, empty when there is none. */
    public static Set<String> getStringSet(SharedPreferences prefs, String key) {
        // A null default tells a missing key apart from a stored set.
        Set<String> set = prefs.getStringSet(key, null);
        // The copy lets callers add or remove entries without altering the set the preferences
        // returned.
        return set == null ? new HashSet<>() : new HashSet<>(set);
    }

    public static Set<String> splitToSet(SharedPreferences prefs, String key) {
        // Returns the same copy as getStringSet; the stored strings are not parsed further.
        return getStringSet(prefs, key);
    }

    // Centring: (total - size) / divisor, plus an origin.

    public static float center(int cell, float size, float divisor, float origin) {
        // Example: cell 100, size 40, divisor 2, origin 10 gives 30 + 10 = 40; the int cell is
        // widened to float before subtracting.
        return (cell - size) / divisor + origin;
    }

    public static float centerInCell(int cell, float size, float divisor, float origin) {
        return (cell - size) / divisor + origin;
    }

    public static float centerOffset(int cell, float size, float divisor, float origin) {
        return (cell - size) / divisor + origin;
    }

    public static float centered(float cell, float size, int divisor, float origin) {
        return (cell - size) / divisor + origin;
    }

    public static int centerOffsetX(Rect rect, int total, int divisor) {
        // Integer division truncates toward zero: total 101, width 40, divisor 2 gives 30; a rect
        // wider than total gives a negative offset, e.g. total 38, width 40 gives -1.
        return (total - rect.width()) / divisor;
    }

    public static int centerOffsetY(Rect rect, int total, int divisor) {
        // Same rule on the height: total 50, height 20, divisor 2 gives 15.
        return (total - rect.height()) / divisor;
    }

    public static int centerOffsetByWidth(Rect rect, int total, int divisor) {
        return (total - rect.width()) / divisor;
    }

    public static int centerOffsetByHeight(Rect rect, int total, int divisor) {
        return (total - rect.height()) / divisor;
    }

    public static int horizontalOffset(Rect rect, int total, int divisor) {
        return (total - rect.width()) / divisor;
    }

    public static int verticalOffset(Rect rect, int total, int divisor) {
        return (total - rect.height()) / divisor;
    }

    /** a plus the larger of b and c, less c, plus d: a + max(b - c, 0) + d. */
    public static int sum(int a, int b, int c, int d) {
        // Example: a 1, b 5, c 3, d 2 gives 1 + 5 - 3 + 2 = 5; with b 2 the max is 3, the b - c
        // part is 0 and the result is 3.
        return a + Math.max(b, c) - c + d;
    }

    // Ordinal of an int-coded enum value.

    public static int ordinalOf(int value) {
        // 0 stands for a null enum value, so it raises the same exception a null dereference
        // would.
        if (value == 0) {
            throw new NullPointerException();
        }
        // Example: value 1 gives ordinal 0 and value 4 gives 3; negative values give negative
        // results.
        return value - 1;
    }

    public static int C(int value) {
        // Delegates to ordinalOf, as each ordinal helper below does.
        return ordinalOf(value);
    }

    public static int code(int value) {
        return ordinalOf(value);
    }

    public static int caseIndexOf(int value) {
        return ordinalOf(value);
    }

    public static int toIndex(int value) {
        return ordinalOf(value);
    }

    public static int toMethodCode(int value) {
        return ordinalOf(value);
    }

    public static int toMethodIndex(int value) {
        return ordinalOf(value);
    }

    public static int toOrdinal(int value) {
        return ordinalOf(value);
    }
}
