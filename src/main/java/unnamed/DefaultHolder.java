package unnamed;

/** An empty mutable holder of one value. */
public final class DefaultHolder {
    public Object value;
}
