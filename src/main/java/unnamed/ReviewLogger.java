/*
 * Logs under the fixed tag PlayCore and puts the instance's tag in front of each message, as "tag
 * : message".
 */
package unnamed;

import android.util.Log;

import java.util.IllegalFormatException;
import java.util.Locale;

/** Logger of the in-app review client (tag "PlayCore"). */
public final class ReviewLogger {
    public final String tag;

    public ReviewLogger(String tag) {
        this.tag = tag;
    }

    public final void info(String format, Object... args) {
        // Formats only when PlayCore is loggable at INFO; logError formats and logs every time.
        if (Log.isLoggable("PlayCore", Log.INFO)) Log.i("PlayCore", format(tag, format, args));
    }

    public static void logError(String tag, String format, Object... args) {
        Log.e("PlayCore", format(tag, format, args));
    }

    public static String format(String tag, String format, Object... args) {
        String message = format;
        // Without args the text is used as is, so a literal % is never parsed; a format that fails
        // falls back to the raw text.
        if (args.length > 0) {
            try {
                message = String.format(Locale.US, format, args);
            } catch (IllegalFormatException e) {
                message = format;
            }
        }
        return tag + " : " + message;
    }
}
