package unnamed;

/**
 * A client of a remote service that the connector reads its service interface from. service
 * holds the interface once connected.
 */
public abstract class ServiceClient implements RemoteClient {
    public final Object lock = new Object();
    public Object service;
    /** The binder of the connected service. */
    public Object binder;
    /** Where the client was created from, its settings and its registration handle. */
    public Object source;
    public final Settings settings = new Settings();
    public Object handle;

    @Override
    public Object getService() throws android.os.DeadObjectException {
        synchronized (lock) {
            if (service == null) {
                throw new android.os.DeadObjectException();
            }
            return service;
        }
    }

    /** Opens a custom tabs session on the connected service (service holds its binder). */
    public TabSession createSession(SessionCallback callback) {
        return TabSession.open((android.os.IBinder) service, callback);
    }

    /** The client's settings value. */
    public static final class Settings {
        public Object value;
    }
}
