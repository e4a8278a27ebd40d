package unnamed;

/** Null-safe comparison. */
public final class Comparisons {
    private Comparisons() {
    }

    /** Compares a and b; null sorts before any value. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static int compareValues(Comparable a, Comparable b) {
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        return a.compareTo(b);
    }
}
