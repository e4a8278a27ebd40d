package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Components by type, for resolving the dependencies of other components.
 */
public class DependencyContainer {
    private final Map<Class<?>, Object> components = new HashMap<>();

    public <T> void put(Class<T> type, T component) {
        components.put(type, component);
    }

    public <T> T get(Class<T> type) {
        return type.cast(components.get(type));
    }
}
