package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A destination of transport events: the endpoint they are sent to and its API key (null when
 * none). encodings are the payload encodings such destinations accept.
 */
public final class Event {
    public static final Set<Encoding> encodings =
            Collections.unmodifiableSet(new HashSet<>(Arrays.asList(Encoding.of("proto"), Encoding.of("json"))));

    public final String endpoint;
    public final String apiKey;

    public Event(String endpoint, String apiKey) {
        this.endpoint = endpoint;
        this.apiKey = apiKey;
    }
}
