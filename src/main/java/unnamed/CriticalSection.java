package unnamed;

/**
 * Work run inside a database transaction (or another guarded section); returns its result, or
 * null.
 */
public interface CriticalSection {
    Object cleanup();
}
