/*
 * Holds one value fixed at construction; the no-argument constructor leaves it null.
 */
package unnamed;

/** Holds one value. */
public abstract class HolderBase {
    public final Object value;

    protected HolderBase() {
        this.value = null;
    }

    protected HolderBase(Object value) {
        this.value = value;
    }

    public Object get() {
        return value;
    }
}
