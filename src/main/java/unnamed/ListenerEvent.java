package unnamed;

/** An event a listener is told of. */
public class ListenerEvent {
    public final int type;

    public ListenerEvent(int type) {
        this.type = type;
    }
}
