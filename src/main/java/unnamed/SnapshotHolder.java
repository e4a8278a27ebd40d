/*
 * Combines several ConsumerTask factories into one. isSupported is true when any factory supports
 * the type, and messageInfoFor delegates to the first supporting factory in array order, so
 * earlier factories take precedence when several accept a type.
 */
package unnamed;

/**
 * Asks its factories in order; the first that supports a type describes it.
 */
public final class SnapshotHolder implements ConsumerTask {
    public final ConsumerTask[] factories;
    public final byte kind;

    public SnapshotHolder(ConsumerTask[] factories, byte kind) {
        this.factories = factories;
        this.kind = kind;
    }

    @Override
    public boolean isSupported(Class<?> messageType) {
        for (ConsumerTask factory : factories) {
            if (factory.isSupported(messageType)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Object messageInfoFor(Class<?> messageType) {
        for (ConsumerTask factory : factories) {
            if (factory.isSupported(messageType)) {
                return factory.messageInfoFor(messageType);
            }
        }
        // Reached only when no factory accepts the type, including when the array is empty.
        throw new UnsupportedOperationException("No factory is available for message type: " + messageType.getName());
    }
}
