/*
 * Present case of an optional: isPresent always answers true and get returns the held value.
 * Equality and hash follow the value, so a null value makes equals and hashCode throw.
 */
package unnamed;

public final class Present extends OptionalValue {
    public final Object value;

    public Present(Object value) {
        this.value = value;
    }

    @Override
    public final Object get() {
        return value;
    }

    @Override
    public final boolean isPresent() {
        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Present) {
            Present other = (Present) obj;
            return value.equals(other.value);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return 0x598df91c + value.hashCode();
    }

    @Override
    public final String toString() {
        return "Optional.of(" + value + ")";
    }
}
