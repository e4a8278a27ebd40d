package unnamed;

/** An item with a weight; heavier items sort first. */
public interface WeightedItem {
    int weight();
}
