package unnamed;

/** The disconnect task a service connector runs on its handler. */
public final class DisconnectCallback extends DisconnectTask {
    public DisconnectCallback(ServiceConnectionAdapter adapter, byte kind) {
        super(adapter, kind);
    }
}
