package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the generated protocol-buffer messages. Each message class registers its default
 * instance; f(method) runs the per-message operation with that number (1 is-initialized,
 * 3 message info, 4 new instance, 5 new builder, 6 default instance).
 */
public abstract class nx6 {
    private static final ConcurrentHashMap<Class<?>, nx6> defaultInstances = new ConcurrentHashMap<>();

    /** Registers the default instance of a message class. */
    public static void l(Class<?> messageClass, nx6 defaultInstance) {
        defaultInstances.put(messageClass, defaultInstance);
    }

    public static nx6 getDefaultInstance(Class<?> messageClass) {
        return defaultInstances.get(messageClass);
    }

    public abstract Object f(int method);

    public nx6 getDefaultInstanceForType() {
        return (nx6) f(6);
    }

    public jx6 newBuilderForType() {
        return (jx6) f(5);
    }

    public boolean isInitialized() {
        return ((Byte) f(1)) == 1;
    }
}
