package unnamed;

/**
 * An event to send: its payload, encoded when sent.
 */
public class PayloadEvent {
    public final Object payload;

    public PayloadEvent(Object payload) {
        this.payload = payload;
    }
}
