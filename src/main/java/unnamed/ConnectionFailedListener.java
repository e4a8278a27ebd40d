package unnamed;

/**
 * Told when a service client could not connect.
 */
public interface ConnectionFailedListener {
    void onResult(ConnectionResult result);
}
