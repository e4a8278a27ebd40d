/*
 * Writes INFO messages under a fixed tag, skipping both formatting and output when that tag is not
 * loggable at INFO.
 */
package unnamed;

import android.util.Log;

/** Logs messages built with String.format under one tag. */
public class FormatLogger {
    public final String tag;

    public FormatLogger(String tag) {
        this.tag = tag;
    }

    public void log(String format, Object... args) {
        if (Log.isLoggable(tag, Log.INFO)) {
            // With no arguments the format is logged as is, so a literal % needs no escaping.
            Log.i(tag, args == null || args.length == 0 ? format : String.format(format, args));
        }
    }
}
