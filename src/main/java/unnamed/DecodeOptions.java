package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Options of one decode, by name.
 */
public final class DecodeOptions {
    public final Map<String, Object> values = new HashMap<>();
}
