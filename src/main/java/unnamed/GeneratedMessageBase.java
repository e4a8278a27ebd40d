package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the generated protocol-buffer messages. Each message class registers its default
 * instance; f(method) runs the per-message operation with that number (1 is-initialized,
 * 3 message info, 4 new instance, 5 new builder, 6 default instance).
 */
public abstract class GeneratedMessageBase {
    private static final ConcurrentHashMap<Class<?>, GeneratedMessageBase> defaultInstances = new ConcurrentHashMap<>();

    /** Registers the default instance of a message class. */
    public static void l(Class<?> messageClass, GeneratedMessageBase defaultInstance) {
        defaultInstances.put(messageClass, defaultInstance);
    }

    public static GeneratedMessageBase getDefaultInstance(Class<?> messageClass) {
        return defaultInstances.get(messageClass);
    }

    public abstract Object f(int method);

    public GeneratedMessageBase getDefaultInstanceForType() {
        return (GeneratedMessageBase) f(6);
    }

    public GeneratedMessageBuilder newBuilderForType() {
        return (GeneratedMessageBuilder) f(5);
    }

    public boolean isInitialized() {
        return ((Byte) f(1)) == 1;
    }
}
