package unnamed;

/** An entry of a lookup table: its encoded bytes and their length. */
public final class TableEntry {
    public byte[] data;
    public int length;

    public TableEntry() {
    }

    public TableEntry(byte[] data, int length) {
        this.data = data;
        this.length = length;
    }
}
