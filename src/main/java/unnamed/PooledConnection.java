package unnamed;

/** A connection that can be kept in a pool and reused by later calls. */
public interface PooledConnection {
}
