package unnamed;

/** Receives events: onEvent for event payloads, dispatchEvent for other event objects. */
public interface EventSink {
    default void onEvent(EventPayload event) {
    }

    default void dispatchEvent(Object event) {
    }
}
