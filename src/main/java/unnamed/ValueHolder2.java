/*
 * A value-based wrapper around one object: equality and hashing follow the wrapped value, and
 * toString shows it as Value(...) unless it is a FailedValue.
 */
package unnamed;

public final class ValueHolder2 {
    public static final ValueHolderCompanion EMPTY;
    public final Object value;

    public ValueHolder2(final Object value) {
        this.value = value;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o instanceof ValueHolder2) {
            final Object value = ((ValueHolder2) o).value;
            if (BaseConfig.areEqual(this.value, value)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        final Object value = this.value;
        if (value == null) {
            // A null value hashes to 0, so every holder of null has the same hash.
            return 0;
        }
        return value.hashCode();
    }

    @Override
    public final String toString() {
        final Object value = this.value;
        // A FailedValue prints with its own toString and no Value( ) wrapper; a holder of 5, for
        // example, prints Value(5).
        if (value instanceof FailedValue) {
            return value.toString();
        }
        final StringBuilder sb = new StringBuilder();
        sb.append("Value(");
        sb.append(value);
        sb.append(")");
        return sb.toString();
    }
    static {
        EMPTY = new ValueHolderCompanion();
    }
}
