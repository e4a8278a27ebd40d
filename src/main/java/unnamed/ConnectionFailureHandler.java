package unnamed;

/** Told when connecting to a service failed. */
public interface ConnectionFailureHandler {
    void onConnectionFailed(ConnectionStatus result);
}
