package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/** The schema registered for each message class. */
public final class SchemaRegistry {
    public static final SchemaRegistry DEFAULT = new SchemaRegistry();
    public static final SchemaRegistry INSTANCE = DEFAULT;

    private final ConcurrentHashMap<Class<?>, Object> schemas = new ConcurrentHashMap<>();

    /** Registers schema for messageClass unless one is registered; returns the registered one. */
    public Object register(Class<?> messageClass, Object schema) {
        Object previous = schemas.putIfAbsent(messageClass, schema);
        return previous != null ? previous : schema;
    }

    /** The schema of messageClass; throws when none is registered. */
    @SuppressWarnings("unchecked")
    public <T> T schemaFor(Class<?> messageClass) {
        Object schema = schemas.get(messageClass);
        if (schema == null) {
            throw new IllegalArgumentException("No schema registered for " + messageClass.getName());
        }
        return (T) schema;
    }
}
