package unnamed;

/** An entry with a weight and its index in insertion order. */
public class WeightedEntry {
    public final int index;
    public float weight;
    public Object value;

    public WeightedEntry(int index, float weight, Object value) {
        this.index = index;
        this.weight = weight;
        this.value = value;
    }
}
