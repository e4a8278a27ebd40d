/*
 * Wraps a Class so it can serve as a key. Equality and hash come from the wrapped class, and both
 * getName and toString return its binary name.
 */
package unnamed;

/** The class of a model, used as a key. */
public final class ModelClass {
    public final Class<?> type;

    public ModelClass(Class<?> type) {
        this.type = type;
    }

    public String getName() {
        return type.getName();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ModelClass && type.equals(((ModelClass) o).type);
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }

    @Override
    public String toString() {
        return type.getName();
    }
}
