package unnamed;

/** A notice event, delivered to each listener by kind. */
public final class ListenerNotice implements EventCallback {
    public final byte kind;

    public ListenerNotice(byte kind) {
        this.kind = kind;
    }
}
