package unnamed;

/**
 * Tells whether it can describe a message class and gives its description. The defaults describe
 * nothing.
 */
public interface ConsumerTask {
    default boolean isSupported(Class<?> messageType) {
        return false;
    }

    default Object messageInfoFor(Class<?> messageType) {
        throw new UnsupportedOperationException("No message info for " + messageType.getName());
    }
}
