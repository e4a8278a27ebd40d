/*
 * Singleton that holds one empty, unmodifiable map from Collections.emptyMap for callers that need
 * an empty map.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

/**
 * The shared empty values.
 */
public final class Empties {
    public static final Empties INSTANCE = new Empties();
    public final Map map = Collections.emptyMap();

    private Empties() {
    }
}
