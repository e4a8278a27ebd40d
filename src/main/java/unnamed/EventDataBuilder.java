/*
 * Collects the fields of one event and turns them into an EventInternal; build throws
 * IllegalStateException naming each missing field when transportName or payload is null.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds an EventInternal; addMetadata adds or replaces one metadata pair.
 */
public final class EventDataBuilder {
    public String transportName;
    public Integer code;
    public EncodedPayload payload;
    public long eventMillis;
    public long uptimeMillis;
    public final Map<String, String> metadata = new HashMap<>();

    public EventDataBuilder addMetadata(String name, String value) {
        metadata.put(name, value);
        return this;
    }

    public EventInternal build() {
        if (transportName == null || payload == null) {
            throw new IllegalStateException("Missing required properties:" + (transportName == null ? " transportName" : "") + (payload == null ? " encodedPayload" : ""));
        }
        // The metadata is copied into a new map, so later addMetadata calls on this builder leave
        // the built event unchanged.
        return new EventInternal(transportName, code, payload, eventMillis, uptimeMillis, new HashMap<>(metadata));
    }
}
