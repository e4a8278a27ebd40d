/*
 * Groups static helpers that each throw one fixed exception type with the given message, plus a
 * warning logger that returns normally. An instance carries a type byte, and it can be used as a
 * Function. apply acts only for type 6. Given an open SQLiteDatabase, it lists the transport
 * contexts that have at least one row in events, each with its backend name, decoded extras and
 * priority. Any other type makes apply throw IllegalStateException.
 */
package unnamed;

import android.util.Log;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Base64;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Throw helpers shared by the library code (each throws the exception its name describes), a
 * warning logger, and a small tagged object whose type byte selects what it stands for. As a
 * function on the event database, type 6 lists the transport contexts that have stored events.
 */
public final class Logger2 implements Function<Object, Object> {
    private static final String TAG = "Logger2";

    /**
     * Selects what apply does; 6 is the only value it handles.
     */
    public final byte type;

    public Logger2(byte type) {
        this.type = type;
    }

    public static void argumentError(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void error(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void error(String message, IOException cause) {
        throw new RuntimeException(message, cause);
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void failRequirement(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void l(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void log(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void logError(String message) {
        throw new IllegalArgumentException(message);
    }

    /**
     * Throws rather than logs, so control never returns to the caller.
     */
    public static void logWarning(String message) {
        throw new NullPointerException(message);
    }

    public static void nullError(String message) {
        throw new NullPointerException(message);
    }

    public static void reportNull(String message) {
        throw new NullPointerException(message);
    }

    /** Thrown for a required object that is null. */
    public static void p(String message) {
        throw new NullPointerException(message);
    }

    public static void report(String message) {
        throw new IllegalStateException(message);
    }

    public static void reportError(String message) {
        throw new IllegalArgumentException(message);
    }

    /**
     * An Error, not an Exception, so catch (Exception) blocks around the caller do not stop it.
     */
    public static void reportOverflow() {
        throw new OutOfMemoryError("Required array size too large");
    }

    public static void stateError(String message) {
        throw new IllegalStateException(message);
    }

    public static void warnUnknownState() {
        throw new IllegalStateException();
    }

    /** Logs a warning; the caller carries on. */
    public static void warn(String message) {
        // Unlike the helpers above, this one returns and the caller carries on.
        Log.w(TAG, message);
    }

    @Override
    public Object apply(Object value) {
        if (type == 6) {
            List<RequestDescriptor> contexts = new ArrayList<>();
            SQLiteDatabase db = (SQLiteDatabase) value;
            // DISTINCT keeps a context with many events to one row. try-with-resources closes the
            // cursor even when reading throws.
            try (Cursor cursor = db.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras "
                    + "FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0])) {
                while (cursor.moveToNext()) {
                    // The stored priority is taken as an index into Priority.values(). A number
                    // outside that range, for example -1, becomes Priority.DEFAULT instead of
                    // throwing.
                    int priority = cursor.getInt(2);
                    Priority[] priorities = Priority.values();
                    // Column 1 is the backend name. Column 3 holds the extras as Base64 text,
                    // decoded with DEFAULT flags; a NULL column gives null extras.
                    contexts.add(new RequestDescriptor(cursor.getString(1),
                            cursor.isNull(3) ? null : Base64.decode(cursor.getString(3), Base64.DEFAULT),
                            priority >= 0 && priority < priorities.length ? priorities[priority] : Priority.DEFAULT));
                }
            } catch (SQLiteException e) {
                // On a database error the contexts read so far are still returned, so the result
                // may be empty but is never null.
                Log.w(TAG, "Cannot read the transport contexts", e);
            }
            return contexts;
        }
        // Reached for every type other than 6.
        throw new IllegalStateException("Logger2 type " + type + " is not a function");
    }
}
