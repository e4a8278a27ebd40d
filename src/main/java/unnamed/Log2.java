package unnamed;

import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Throw helpers shared by the library code (each throws the exception its name describes), and a
 * small tagged object whose kind byte selects what it stands for (kind 13: the listener that ends
 * the in-app review flow, which needs nothing more once the task completes).
 */
public final class Log2 implements TaskCompleteListener {
    private static final String TAG = "Log2";

    public final byte kind;

    public Log2(byte kind) {
        this.kind = kind;
    }

    public static void error(String message) {
        throw new IllegalArgumentException(message);
    }

    /** "Cannot create an instance of " + the class, with the reflection failure as cause. */
    public static void error(String message, Class<?> clazz, Exception cause) {
        throw new RuntimeException(message + clazz, cause);
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void failWithCause(String message, CharSequence value, NumberFormatException cause) {
        throw new IllegalArgumentException(message + ((Object) value), cause);
    }

    public static void log(String message, CharSequence value, NumberFormatException cause) {
        throw new IllegalArgumentException(message + ((Object) value), cause);
    }

    /** Throws with the message formatted from the arguments. */
    public static void log(String format, Object[] args) {
        throw new IllegalArgumentException(String.format(format, args));
    }

    public static void i(String message, UnsupportedEncodingException cause) {
        throw new IllegalStateException(message, cause);
    }

    /** "Unable to convert " + drawable + " to a Bitmap". */
    public static void reportError(Drawable drawable, String suffix, String prefix) {
        throw new IllegalArgumentException(prefix + drawable + suffix);
    }

    public static void reportException(String message, IOException cause) {
        throw new RuntimeException(message, cause);
    }

    public static void reportInvalid() {
        throw new IllegalArgumentException();
    }

    public static void reportValue(Object value, String message) {
        throw new IllegalArgumentException(message + value);
    }

    public static void requireFailed(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void warn(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void checkFailed(String message) {
        throw new IllegalStateException(message);
    }

    @Override
    public void execute2(TaskResult task) {
        // The review flow has ended; its outcome is not reported to the app.
    }
}
