package unnamed;

/** An entry with its place in an order. */
public class OrderedEntry {
    public int order;

    public OrderedEntry(int order) {
        this.order = order;
    }
}
