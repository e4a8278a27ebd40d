package unnamed;

/**
 * How a message's fields are laid out (BUILD_MESSAGE_INFO): the default instance, the encoded
 * field info and the objects it refers to (field names, message classes, enum verifiers).
 */
public final class FieldLayout {
    public final GeneratedMessage2 defaultInstance;
    public final String info;
    public final Object[] objects;

    public FieldLayout(GeneratedMessage2 defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
