package unnamed;

/**
 * Counts the events of one web view.
 */
public final class EventTracker {
    public int events;

    public void track() {
        events++;
    }
}
