package unnamed;

/** An item with a rank. */
public class IndexedItem {
    public final int rank;

    public IndexedItem(int rank) {
        this.rank = rank;
    }
}
