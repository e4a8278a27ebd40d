package unnamed;

/** Handles one event payload. */
public interface PayloadHandler {
    void handle(EventPayload payload);
}
