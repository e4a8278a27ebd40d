package unnamed;

/** The disconnect task the LMD manager runs on its executor. */
public final class LmdDisconnectTask extends DisconnectTask {
    public LmdDisconnectTask(ServiceConnectionAdapter adapter, byte kind) {
        super(adapter, kind);
    }
}
