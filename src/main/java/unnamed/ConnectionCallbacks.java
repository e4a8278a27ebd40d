package unnamed;

/**
 * Told when a service client connects or loses its connection.
 */
public interface ConnectionCallbacks {
    void onConnected();

    void onSuspended(int cause);
}
