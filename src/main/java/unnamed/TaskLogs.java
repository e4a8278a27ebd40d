/*
 * Formats scheduler log output. log writes a fine-level line of queue name, message padded to 22
 * characters and task name, and formatDuration renders nanoseconds.
 */
package unnamed;

import java.util.Locale;
import java.util.logging.Logger;

/** Log lines of the task scheduler. */
public final class TaskLogs {
    private TaskLogs() {
    }

    public static void log(Logger logger, QueueTask task, TaskGroup queue, String message) {
        logger.fine(queue.name + ' ' + String.format(Locale.US, "%-22s", message) + ": " + task.name);
    }

    /** A duration in nanoseconds as a short, right-aligned text: "  12 ms", " 3 s ". */
    public static String formatDuration(long ns) {
        String s;
        // Each range rounds half away from zero in its unit; 1_499_999 ns gives 1 ms, and 999_600
        // ns moves up to 1 ms rather than 1000 µs. Negative values mirror these thresholds.
        if (ns <= -999_500_000L) {
            s = (ns - 500_000_000L) / 1_000_000_000L + " s ";
        } else if (ns <= -999_500L) {
            s = (ns - 500_000L) / 1_000_000L + " ms";
        } else if (ns <= 0L) {
            s = (ns - 500L) / 1_000L + " µs";
        } else if (ns < 999_500L) {
            s = (ns + 500L) / 1_000L + " µs";
        } else if (ns < 999_500_000L) {
            s = (ns + 500_000L) / 1_000_000L + " ms";
        } else {
            s = (ns + 500_000_000L) / 1_000_000_000L + " s ";
        }
        // The text is right-aligned to at least six characters, so durations line up in columns.
        return String.format(Locale.US, "%6s", s);
    }
}
