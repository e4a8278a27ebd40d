package unnamed;

/**
 * Re-reads the network state when a connectivity broadcast arrives.
 */
public interface ConnectivityTask {
    void refresh();
}
