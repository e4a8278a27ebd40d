package unnamed;

/** An item with a score; compareAgainst orders two items by it. */
public interface ScoredItem extends Comparable<ScoredItem> {
    int compareAgainst(ScoredItem other);

    @Override
    default int compareTo(ScoredItem other) {
        return compareAgainst(other);
    }
}
