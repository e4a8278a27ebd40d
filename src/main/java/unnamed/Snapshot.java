package unnamed;

/**
 * Values collected from several providers at one time.
 */
public final class Snapshot {
    public final Object[] values;

    public Snapshot(Object[] values) {
        this.values = values;
    }
}
