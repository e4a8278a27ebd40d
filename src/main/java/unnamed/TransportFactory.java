package unnamed;

/**
 * Sends events through the store, stamped with the event and uptime clocks.
 */
public class TransportFactory {
    public final EventStore store;
    public final TimeSource eventClock;
    public final TimeSource uptimeClock;

    public TransportFactory(EventStore store, TimeSource eventClock, TimeSource uptimeClock) {
        this.store = store;
        this.eventClock = eventClock;
        this.uptimeClock = uptimeClock;
    }
}
