package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/** Character classes of plain (unquoted) scalars and tokens. */
public final class CharChecks {
    private static final Set<String> RESERVED = new HashSet<>(Arrays.asList(
            "true", "false", "null", "yes", "no", "on", "off", "y", "n", "~"));

    private CharChecks() {
    }

    /** Characters with a meaning of their own in flow or block syntax. */
    public static boolean isIndicatorChar(char c) {
        return "-?:,[]{}#&*!|>'\"%@`".indexOf(c) >= 0;
    }

    /** Control, non-printable or separator characters. */
    public static boolean isUnsafeChar(char c) {
        return c < 0x20 || (c >= 0x7F && c <= 0x9F) || c == 0x2028 || c == 0x2029 || c == 0xFEFF;
    }

    /** Words that would be read as a boolean or null instead of a string. */
    public static boolean isReservedWord(String s) {
        return RESERVED.contains(s.toLowerCase(Locale.ROOT));
    }

    /** Characters that cannot start an unquoted token. */
    public static boolean isSpecialStart(char c) {
        return isIndicatorChar(c) || Character.isWhitespace(c);
    }

    /** Characters that need an escape inside a quoted token. */
    public static boolean needsEscape(char c) {
        return c == '"' || c == '\\' || isUnsafeChar(c);
    }

    public static boolean isKeyword(String token) {
        return isReservedWord(token);
    }
}
