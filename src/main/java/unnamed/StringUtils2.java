package unnamed;

import android.widget.CheckedTextView;

import com.oblavel.util.StyleListPreference;

import java.util.Iterator;
import java.util.List;

/** String helpers in fixed shapes. */
public final class StringUtils2 {
    private StringUtils2() {
    }

    public static StringBuilder append(String a, String b) {
        return new StringBuilder(a).append(b);
    }

    public static StringBuilder builderOf(String a, String b) {
        return new StringBuilder(a).append(b);
    }

    /** prefix + value, e.g. "not a directory separator: " + 92. */
    public static String concat(byte value, String prefix) {
        return prefix + value;
    }

    public static String prefixed(int value, String prefix) {
        return prefix + value;
    }

    /** s from start without its last n characters, e.g. dropLast(3, 0, "10:30") is "10". */
    public static String dropLast(int n, int start, String s) {
        return s.substring(start, s.length() - n);
    }

    public static String pad(int n, int start, String s) {
        return dropLast(n, start, s);
    }

    /** One hash step: a * b plus the hash of the long. */
    public static int i(int a, int b, long value) {
        return a * b + Long.hashCode(value);
    }

    public static RuntimeException createError(int index, List items) {
        return new IllegalStateException("Unexpected item at " + index + ": " + items.get(index));
    }

    public static RuntimeException newException(Iterator it) {
        return new IllegalStateException("Unexpected element: " + it.next());
    }

    /** Sets the named font of the app on the row. */
    public static void setFont(StyleListPreference.StyleListDialogFragment fragment, String fontName, CheckedTextView textView) {
        textView.setTypeface(FontCache.getInstance(fragment.requireContext()).getTypefaceByName(fontName));
    }

    /** Decodes the backslash escapes of a JSON string value (\", \\, \/, \b, \f, \n, \r, \t, \\uXXXX). */
    public static String unescape(String s) {
        if (s == null || s.indexOf('\\') < 0) {
            return s;
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c != '\\' || i + 1 >= s.length()) {
                sb.append(c);
                continue;
            }
            char next = s.charAt(++i);
            switch (next) {
                case 'b': sb.append('\b'); break;
                case 'f': sb.append('\f'); break;
                case 'n': sb.append('\n'); break;
                case 'r': sb.append('\r'); break;
                case 't': sb.append('\t'); break;
                case 'u':
                    if (i + 4 < s.length()) {
                        try {
                            sb.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
                            i += 4;
                            break;
                        } catch (NumberFormatException e) {
                            // not an escape: keep the text as it is
                        }
                    }
                    sb.append('\\').append(next);
                    break;
                default: sb.append(next);
            }
        }
        return sb.toString();
    }
}
