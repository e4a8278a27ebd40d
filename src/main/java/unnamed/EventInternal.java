/*
 * Holds one event's fields, which never change after construction; toBuilder turns it back into an
 * EventDataBuilder so a changed copy can be built.
 */
package unnamed;

import java.util.Map;

/**
 * An event as stored and uploaded: transport name, code, encoded payload, times and metadata.
 */
public final class EventInternal {
    public final String transportName;
    public final Integer code;
    public final EncodedPayload payload;
    public final long eventMillis;
    public final long uptimeMillis;
    public final Map<String, String> metadata;

    public EventInternal(String transportName, Integer code, EncodedPayload payload, long eventMillis, long uptimeMillis, Map<String, String> metadata) {
        this.transportName = transportName;
        this.code = code;
        this.payload = payload;
        this.eventMillis = eventMillis;
        this.uptimeMillis = uptimeMillis;
        // The map is kept as given, not copied: EventDataBuilder.build hands in a fresh copy,
        // while EventInternalBuilder hands in its own map.
        this.metadata = metadata;
    }

    public EventDataBuilder toBuilder() {
        EventDataBuilder builder = new EventDataBuilder();
        builder.transportName = transportName;
        builder.code = code;
        builder.payload = payload;
        builder.eventMillis = eventMillis;
        builder.uptimeMillis = uptimeMillis;
        // A null map leaves the builder's metadata empty.
        if (metadata != null) {
            builder.metadata.putAll(metadata);
        }
        return builder;
    }
}
