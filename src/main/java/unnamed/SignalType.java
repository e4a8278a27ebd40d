package unnamed;

/**
 * Which request a named signal belongs to.
 */
public enum SignalType {
    SIGNALS,
    PRELOADED_LOADER
}
