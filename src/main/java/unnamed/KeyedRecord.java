package unnamed;

/** A record sorted by its key. */
public class KeyedRecord {
    public final Comparable key;
    public final Object record;

    public KeyedRecord(Comparable key, Object record) {
        this.key = key;
        this.record = record;
    }
}
