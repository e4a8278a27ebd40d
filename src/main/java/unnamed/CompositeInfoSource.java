package unnamed;

/** Supports a class when any of its sources does. */
public final class CompositeInfoSource implements MessageInfoSource {
    public MessageInfoSource[] sources;

    @Override
    public boolean isSupported(Class<?> messageClass) {
        for (MessageInfoSource source : sources) {
            if (source.isSupported(messageClass)) {
                return true;
            }
        }
        return false;
    }

    /** The first source that supports messageClass, or null. */
    public MessageInfoSource sourceFor(Class<?> messageClass) {
        for (MessageInfoSource source : sources) {
            if (source.isSupported(messageClass)) {
                return source;
            }
        }
        return null;
    }
}
