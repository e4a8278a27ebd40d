package unnamed;

/** A segment of a segmented queue: its id and slots. */
public class QueueSegment {
    public final long id;
    public final Object[] slots;

    public QueueSegment(long id, int size) {
        this.id = id;
        this.slots = new Object[size];
    }
}
