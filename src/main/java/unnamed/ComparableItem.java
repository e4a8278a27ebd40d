package unnamed;

/** An item that orders itself against another of its kind. */
public interface ComparableItem {
    int compareAgainst(ComparableItem other);
}
