package unnamed;

import android.util.Log;

import java.io.IOException;
import java.util.NoSuchElementException;

/**
 * Static helpers that end a code path with an exception, and an instance that logs numbered
 * events and errors.
 */
public class ErrorReporter {
    public static final String TAG = "ErrorReporter";

    public final String tag;

    public ErrorReporter(String tag) {
        this.tag = tag;
    }

    public ErrorReporter() {
        this(TAG);
    }

    /** Throws an IOException with the message, e.g. "Canceled" for a canceled call. */
    public static void fail(String message) throws IOException {
        throw new IOException(message);
    }

    /** Reached when a switch over a closed set of cases got a value outside it. */
    public static void report() {
        throw new IllegalStateException("Unexpected case");
    }

    public static void noSuchElement() {
        throw new NoSuchElementException();
    }

    /** Records that the numbered event happened. */
    public void report(int eventCode) {
        Log.d(tag, "event " + eventCode);
    }

    /** Records that the numbered event failed with error. */
    public void reportError(int eventCode, Throwable error) {
        Log.w(tag, "event " + eventCode + " failed", error);
    }
}
