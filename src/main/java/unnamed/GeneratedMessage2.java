package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the generated lite messages. Each message class registers its default instance and
 * answers dynamicMethod for the method codes below (ProtoMethods.toIndex turns a code into the
 * 0-based index the generated switches use).
 */
public abstract class GeneratedMessage2 {
    public static final int GET_MEMOIZED_IS_INITIALIZED = 1;
    public static final int SET_MEMOIZED_IS_INITIALIZED = 2;
    public static final int BUILD_MESSAGE_INFO = 3;
    public static final int NEW_MUTABLE_INSTANCE = 4;
    public static final int NEW_BUILDER = 5;
    public static final int GET_DEFAULT_INSTANCE = 6;
    public static final int GET_PARSER = 7;

    private static final Map<Class<?>, GeneratedMessage2> DEFAULT_INSTANCES = new ConcurrentHashMap<>();

    // New instances are mutable until built (or registered as a default instance).
    private boolean mutable = true;

    public abstract Object dynamicMethod(int method, GeneratedMessage2 message);

    public static void registerDefaultInstance(Class<?> type, GeneratedMessage2 defaultInstance) {
        defaultInstance.markImmutable();
        DEFAULT_INSTANCES.put(type, defaultInstance);
    }

    public static void registerDefault(Class<?> type, GeneratedMessage2 defaultInstance) {
        registerDefaultInstance(type, defaultInstance);
    }

    public static void register(Class<?> type, GeneratedMessage2 defaultInstance) {
        registerDefaultInstance(type, defaultInstance);
    }

    public static void s(Class<?> type, GeneratedMessage2 defaultInstance) {
        registerDefaultInstance(type, defaultInstance);
    }

    /** Makes sure type has registered its default instance (runs its static initialiser). */
    public static void registerDefault(Class<?> type) {
        ensureLoaded(type);
    }

    public static void register(Class<?> type) {
        ensureLoaded(type);
    }

    /** The registered default instance of type, loading the class first if needed. */
    public static GeneratedMessage2 getDefaultInstance(Class<?> type) {
        GeneratedMessage2 instance = DEFAULT_INSTANCES.get(type);
        if (instance == null) {
            ensureLoaded(type);
            instance = DEFAULT_INSTANCES.get(type);
        }
        if (instance == null) {
            throw new IllegalStateException("Unable to get default instance for: " + type.getName());
        }
        return instance;
    }

    /** Runs the static initialiser of type, which registers its default instance. */
    public static void ensureLoaded(Class<?> type) {
        try {
            Class.forName(type.getName(), true, type.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Class initialization cannot fail.", e);
        }
    }

    /** A mutable copy of list with room to grow (10 elements for an empty list, else double). */
    public static ListField mutableCopy(ListField list) {
        int size = list.size();
        return list.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
    }

    /** A new builder of this message's type (NEW_BUILDER). */
    public final Object createBuilder() {
        return dynamicMethod(NEW_BUILDER, null);
    }

    /** A new, empty, mutable instance of this message's type (NEW_MUTABLE_INSTANCE). */
    public final GeneratedMessage2 newMutableInstance() {
        return (GeneratedMessage2) dynamicMethod(NEW_MUTABLE_INSTANCE, null);
    }

    public final GeneratedMessage2 getDefaultInstanceForType() {
        return getDefaultInstance(getClass());
    }

    public final boolean isMutable() {
        return mutable;
    }

    public final void markImmutable() {
        mutable = false;
    }
}
