/*
 * The status code, optional resolution intent and message of one connect attempt; a failed bind
 * reports status 1 with a message.
 */
package unnamed;

import android.app.PendingIntent;

/**
 * The outcome of connecting to a service: 0 is success.
 */
public class ConnectionResult {
    public final int statusCode;
    public final PendingIntent resolution;
    public final String message;

    public ConnectionResult(int statusCode, PendingIntent resolution, String message) {
        this.statusCode = statusCode;
        this.resolution = resolution;
        this.message = message;
    }

    /**
     * Only the code decides this; the message and resolution are ignored.
     */
    public boolean isSuccess() {
        return statusCode == 0;
    }

    @Override
    public String toString() {
        return "ConnectionResult{statusCode=" + statusCode + ", message=" + message + "}";
    }
}
