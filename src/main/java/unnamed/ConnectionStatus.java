package unnamed;

import android.app.PendingIntent;

/**
 * The result of connecting to a service: an error code (0 is success), a pending intent that can
 * resolve the error, and a message.
 */
public final class ConnectionStatus {
    public final int errorCode;
    public final PendingIntent pendingIntent;
    public final String message;

    public ConnectionStatus(int errorCode, PendingIntent pendingIntent, String message) {
        this.errorCode = errorCode;
        this.pendingIntent = pendingIntent;
        this.message = message;
    }

    public ConnectionStatus(int errorCode) {
        this(errorCode, null, null);
    }

    public boolean isSuccess() {
        return errorCode == 0;
    }

    @Override
    public String toString() {
        return "ConnectionStatus{errorCode=" + errorCode + ", message=" + message + "}";
    }
}
