package unnamed;

public final class ObjectHolder extends HolderBase {
    public ObjectHolder(Object value) {
        super(value);
    }
}
