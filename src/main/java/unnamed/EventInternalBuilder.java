/*
 * Collects the fields of one event and builds an EventInternal from them, throwing
 * IllegalStateException that names each null field among transportName, payload and metadata.
 */
package unnamed;

import java.util.Map;

/**
 * Builds an EventInternal; transport name, payload and metadata are required.
 */
public final class EventInternalBuilder {
    public String transportName;
    public Integer code;
    public EncodedPayload payload;
    public long eventMillis;
    public long uptimeMillis;
    public Map metadata;

    public EventInternal build() {
        if (transportName == null || payload == null || metadata == null) {
            throw new IllegalStateException("Missing required properties: "
                    + (transportName == null ? " transportName" : "")
                    + (payload == null ? " encodedPayload" : "")
                    + (metadata == null ? " autoMetadata" : ""));
        }
        // Unlike EventDataBuilder, this passes on the metadata map itself, so later changes to
        // that map show in the built event.
        return new EventInternal(transportName, code, payload, eventMillis, uptimeMillis, metadata);
    }
}
