package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Sends player events to its listeners, stamped with an event time.
 */
public class EventDispatcher {
    /** The source whose events are sent; id is its current media period. */
    public static final class Source {
        public Object id;
    }

    /** Tracks the period that is playing. */
    public static final class PeriodTracker {
        public Object currentPeriod;
    }

    public final Source source = new Source();
    public final PeriodTracker periodTracker = new PeriodTracker();
    public final CopyOnWriteArraySet<Object> listeners = new CopyOnWriteArraySet<>();
    /** The last event time sent for each event id. */
    public final Map<Integer, EventToken> tokens = new ConcurrentHashMap<>();

    public EventToken createToken(MediaSourceId id) {
        return new EventToken(id);
    }

    public EventToken eventTimeFor(MediaSourceId id) {
        return createToken(id);
    }

    public EventToken currentEventTime() {
        return createToken((MediaSourceId) periodTracker.currentPeriod);
    }

    public EventToken createEventTime() {
        return currentEventTime();
    }

    public void dispatch(EventToken token, int eventId, EventCallback callback) {
        tokens.put(eventId, token);
        for (Object listener : listeners) {
            callback.invoke(listener);
        }
    }

    public void sendEvent(EventToken token, int eventId, EventCallback callback) {
        dispatch(token, eventId, callback);
    }
}
