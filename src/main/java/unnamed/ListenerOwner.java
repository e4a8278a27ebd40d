package unnamed;

/**
 * Owns a connection listener (listener).
 */
public class ListenerOwner {
    public final Object listener;

    public ListenerOwner(Object listener) {
        this.listener = listener;
    }
}
