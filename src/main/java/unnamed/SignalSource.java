package unnamed;

/**
 * Loads one set of signals in the background.
 */
public interface SignalSource {
    PendingResult load();
}
