package unnamed;

/**
 * Starts work that completes a future through the given completer. The return value is a tag
 * describing the work, for debugging.
 */
public interface FutureResolver {
    Object fetchData(FutureCompleter completer);
}
