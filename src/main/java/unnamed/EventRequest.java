package unnamed;

import java.util.Set;

/**
 * What a transport to one destination is made from: the encodings the destination accepts, the
 * descriptor of the destination and the runtime that sends the events.
 */
public final class EventRequest {
    public final Set<Encoding> encodings;
    public final RequestDescriptor descriptor;
    public final ServiceRuntime runtime;

    public EventRequest(Set<Encoding> encodings, RequestDescriptor descriptor, ServiceRuntime runtime) {
        this.encodings = encodings;
        this.descriptor = descriptor;
        this.runtime = runtime;
    }

    public boolean supports(Encoding encoding) {
        return encodings.contains(encoding);
    }
}
