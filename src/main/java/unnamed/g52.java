package unnamed;

/** A segment of a segmented queue: its id and slots. */
public class g52 {
    public final long id;
    public final Object[] slots;

    public g52(long id, int size) {
        this.id = id;
        this.slots = new Object[size];
    }
}
