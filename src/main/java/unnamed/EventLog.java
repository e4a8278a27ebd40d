/*
 * Offers three channels that write to the Android log under the tag FA, at info, warning and error
 * priority.
 */
package unnamed;

import android.util.Log;

/**
 * Log channels of the measurement service.
 */
public final class EventLog {
    /** One log channel at a fixed priority. */
    public static final class Channel {
        public final int priority;

        public Channel(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(priority, "FA", message);
        }

        /**
         * The value follows the message: log(42, "count") writes "count: 42", and a null value
         * prints as null.
         */
        public void log(Object value, String message) {
            Log.println(priority, "FA", message + ": " + value);
        }
    }

    public final Channel info = new Channel(Log.INFO);
    public final Channel warn = new Channel(Log.WARN);
    public final Channel error = new Channel(Log.ERROR);
}
