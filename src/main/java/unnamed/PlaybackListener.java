package unnamed;

/**
 * Told about the player's events, readiness and window visibility. All methods do nothing unless
 * overridden.
 */
public interface PlaybackListener {
    /**
     * An event with its parameters as alternating names and values.
     */
    default void onEvent(String event, String... params) {
    }

    default void notifyReady() {
    }

    default void onWindowVisibilityChanged(int visibility) {
    }
}
