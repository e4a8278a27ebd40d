package unnamed;

/** An event without arguments, delivered to each listener by kind. */
public final class ListenerAction implements EventCallback {
    public static final ListenerAction START = new ListenerAction((byte) 0);

    public final byte kind;

    public ListenerAction(byte kind) {
        this.kind = kind;
    }
}
