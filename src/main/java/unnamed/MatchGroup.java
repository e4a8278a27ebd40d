/*
 * Immutable pair of a string and an IndexRange. equals and hashCode dereference both fields, so
 * neither may be null when those are called.
 */
package unnamed;

/**
 * A matched value together with its index range.
 */
public final class MatchGroup {
    public final String value;
    public final IndexRange range;

    public MatchGroup(String value, IndexRange range) {
        this.value = value;
        this.range = range;
    }

    /**
     * Identity returns true at once; otherwise the object must be a MatchGroup whose value and
     * range are both equal, and anything else gives false.
     */
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof MatchGroup) {
                MatchGroup matchGroup = (MatchGroup) obj;
                if (this.value.equals(matchGroup.value) && this.range.equals(matchGroup.range)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The hash is value.hashCode() * 31 + range.hashCode(), which fits equals because both
        // fields feed it.
        return this.range.hashCode() + this.value.hashCode() * 31;
    }

    public final String toString() {
        return "MatchGroup(value=" + this.value + ", range=" + this.range + ')';
    }
}
