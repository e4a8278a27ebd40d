package unnamed;

/**
 * The tag a FutureResolver returns to name the work it attached to a completer.
 */
public enum ResolverTag {
    VALUE
}
