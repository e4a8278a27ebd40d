package unnamed;

import java.util.Locale;

/**
 * Text helpers.
 */
public final class LocaleHelper {
    private LocaleHelper() {}

    /**
     * Lower-case hex digits of the bytes, two per byte.
     */
    public static String encode(byte[] bytes) {
        StringBuilder out = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            out.append(String.format(Locale.ROOT, "%02x", b & 0xFF));
        }
        return out.toString();
    }
}
