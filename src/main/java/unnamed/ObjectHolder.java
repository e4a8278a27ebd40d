/*
 * HolderBase for objects, which can be created empty or with an initial value.
 */
package unnamed;

public final class ObjectHolder extends HolderBase {
    public ObjectHolder() {
        super();
    }

    public ObjectHolder(Object value) {
        super(value);
    }
}
