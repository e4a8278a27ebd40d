package unnamed;

/** A reusable pool entry: a key and its payload, cleared when returned to the pool. */
public final class PoolEntry {
    public Object key;
    public Object payload;
}
