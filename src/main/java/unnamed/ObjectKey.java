/*
 * Wraps a non-null object so keys compare and hash by that object's equals and hashCode; a null
 * argument throws at once, so equals never dereferences null.
 */
package unnamed;

/** A cache key made from an object's equality. */
public final class ObjectKey {
    public final Object object;

    public ObjectKey(Object object) {
        if (object == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.object = object;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ObjectKey && object.equals(((ObjectKey) o).object);
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{object=" + object + '}';
    }
}
