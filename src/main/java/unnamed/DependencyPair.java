package unnamed;

/** Two dependencies, x and y. */
public final class DependencyPair {
    public final Object x;
    public final Object y;

    public DependencyPair(Object x, Object y) {
        this.x = x;
        this.y = y;
    }
}
