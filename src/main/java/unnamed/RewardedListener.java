package unnamed;

/**
 * Receives rewarded ad events.
 */
public interface RewardedListener extends AdListenerRelay {
    default void onLoaded() {
    }
}
