package unnamed;

/** A signal event, delivered to each listener by kind. */
public final class ListenerSignal implements EventCallback {
    public final byte kind;

    public ListenerSignal(byte kind) {
        this.kind = kind;
    }
}
