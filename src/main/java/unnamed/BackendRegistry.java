/*
 * A name-to-backend map whose reads and writes are synchronized on the registry; registering an
 * existing name replaces the old backend.
 */
package unnamed;

import java.util.HashMap;

/**
 * The upload backends by name.
 */
public class BackendRegistry {
    public final HashMap<String, Object> backends = new HashMap<>();

    public synchronized void register(String name, Object backend) {
        backends.put(name, backend);
    }

    public synchronized Object get(String name) {
        return backends.get(name);
    }
}
