package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.Closeable;

/**
 * Base of the app's loaded models and keys: a model is a slice [start, end) of its source, read
 * by its loader, and is closed when no longer used. Also holds the helpers the model code shares:
 * failed tasks, the ART profile version signatures by API level, and argument checks.
 */
public abstract class BaseModel implements Closeable {
    /** ART profile version signatures ("015", "010", "009", "005" with a terminating 0). */
    public static final byte[] api31 = {48, 49, 53, 0};
    public static final byte[] api28 = {48, 49, 48, 0};
    public static final byte[] api27 = {48, 48, 57, 0};
    public static final byte[] api26 = {48, 48, 53, 0};

    /** The context of the last reported failure. */
    public static volatile Context failureContext;

    public Object source;
    public long start;
    public long end;
    public Object loader;

    public BaseModel() {
    }

    /** A task that has already failed with the exception. */
    public static TaskResult failed(Exception exception) {
        TaskResult task = new TaskResult();
        task.setException(exception);
        return task;
    }

    /** Records the context of a handled failure and logs it. */
    public static void notifyContext(Context context) {
        failureContext = context;
        Log.w("BaseModel", "Handled failure in " + (context == null ? "null" : context.getPackageName()));
    }

    /** Checks that a required value is present; what names the kind of value (for the message). */
    public static void validate(int what, Object value) {
        if (value == null) {
            throw new IllegalArgumentException("Missing required value (" + what + ")");
        }
    }

    @Override
    public void close() {
    }
}
