package unnamed;

/**
 * An event as kept in the store: its row id, the request it belongs to and its content.
 */
public final class StoredEvent {
    public final long id;
    public final RequestDescriptor descriptor;
    public final EventInternal data;

    public StoredEvent(long id, RequestDescriptor descriptor, EventInternal data) {
        this.id = id;
        this.descriptor = descriptor;
        this.data = data;
    }
}
