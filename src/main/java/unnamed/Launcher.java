package unnamed;

/**
 * Starts ad click-through targets; outside the ads service there is nothing to start.
 */
public final class Launcher {
}
