/*
 * Callback for reporting errors, either with a message or with a numeric value.
 */
package unnamed;

public interface ErrorLogger {
    void logError(String message, Throwable error);
    void logMessage(Throwable error, String message, float value);
}
