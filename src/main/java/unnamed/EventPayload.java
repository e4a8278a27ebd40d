package unnamed;

/** An event handed to a sink: its record, id and time. */
public final class EventPayload {
    public final Object record;
    public final int eventId;
    public final long timestamp;

    public EventPayload(Object record, int eventId, long timestamp) {
        this.record = record;
        this.eventId = eventId;
        this.timestamp = timestamp;
    }
}
