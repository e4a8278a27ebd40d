/*
 * Value pair of a string key and a Long value with equality, hashing and a readable string form.
 */
package unnamed;

/**
 * Preference key and value pair.
 */
public final class Preference2 {

    public final String key;

    public final Long value;

    public Preference2(String key, Long value) {
        this.key = key;
        this.value = value;
    }

    @Override public final boolean equals(Object o) {
        if (this == o) return true;
        // Equal only when both key and value are equal; a null key or value makes equals and
        // hashCode throw NullPointerException.
        return o instanceof Preference2
                && key.equals(((Preference2) o).key)
                && value.equals(((Preference2) o).value);
    }

    @Override public final int hashCode() {
        int result = key.hashCode();
        // Combines the two hashes with the usual multiplier of 31.
        result = 31 * result + value.hashCode();
        return result;
    }

    @Override public final String toString() {
        return "Preference(key=" + key + ", value=" + value + ")";
    }

}
