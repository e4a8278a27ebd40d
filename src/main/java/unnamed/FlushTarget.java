package unnamed;

/** Something whose buffered output C flushes when Q is called. */
public class FlushTarget {
    public final Flushable C;

    public FlushTarget(Flushable flushable) {
        this.C = flushable;
    }

    /** Writes out what is buffered. */
    public interface Flushable {
        void Q();
    }
}
