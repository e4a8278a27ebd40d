package unnamed;

/**
 * All connection callbacks of a service client.
 */
public interface ConnectionListener extends ConnectionCallbacks, ConnectionFailedListener {
}
