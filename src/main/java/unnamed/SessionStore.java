/*
 * Holds entries keyed by id string in a concurrent map shared across threads.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Sessions by id.
 */
public final class SessionStore {
    public final ConcurrentHashMap<String, Object> entries = new ConcurrentHashMap<>();
}
