/*
 * A thread-safe map from each ConnectionKey to its registered ConnectionEntry.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Connections by key.
 */
public final class ConnectionRegistry {
    public final ConcurrentHashMap<ConnectionKey, ConnectionEntry> connections = new ConcurrentHashMap<>();
}
