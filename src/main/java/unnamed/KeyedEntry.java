package unnamed;

/** An entry sorted by its key. */
public class KeyedEntry {
    public final Comparable key;
    public final Object value;

    public KeyedEntry(Comparable key, Object value) {
        this.key = key;
        this.value = value;
    }
}
