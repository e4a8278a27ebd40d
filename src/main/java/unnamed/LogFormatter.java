package unnamed;

import android.util.Log;

import java.util.Map;

/** String and log helpers. */
public final class LogFormatter {
    private LogFormatter() {
    }

    /** Joins the parts; a null part is written as "null". */
    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) sb.append(part);
        return sb.toString();
    }

    public static StringBuilder startWith(String text) {
        return new StringBuilder(text);
    }

    /** Logs prefix + value as a warning; the builder is the buffer used. */
    public static void log(StringBuilder sb, int value, String prefix) {
        sb.append(prefix).append(value);
        Log.w("LogFormatter", sb.toString());
    }

    /** Maps a traditional and a simplified Chinese name to the English name. */
    @SuppressWarnings("unchecked")
    public static void putEntry(String traditional, String simplified, String english, Map map) {
        map.put(traditional, english);
        map.put(simplified, english);
    }

    /** An enum number as stored in a protocol buffer field. */
    public static int toProtoValue(int value) {
        return value;
    }

    /** Mixes four ints into one (bitwise). */
    public static int mix(int a, int b, int c, int d) {
        int h = a;
        h = 31 * h ^ b;
        h = 31 * h ^ c;
        h = 31 * h ^ d;
        return h;
    }
}
