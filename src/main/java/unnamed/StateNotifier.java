package unnamed;

/**
 * Told the new state, as an int, by a posted task.
 */
public interface StateNotifier {
    void notifyState(int state);
}
