package unnamed;

/**
 * The executor the ad components run their background work on.
 */
public interface AppCallback extends Callback3 {
}
