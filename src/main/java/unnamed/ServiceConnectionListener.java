package unnamed;

/** Told when a service connection comes up or is suspended. */
public interface ServiceConnectionListener {
    void onConnected();

    void onConnectionSuspended(int cause);
}
