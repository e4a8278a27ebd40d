package unnamed;

/** Forwards results to its callbacks. */
public final class CallbackForwarder {
    public final EventCallback callbacks;

    public CallbackForwarder(EventCallback callbacks) {
        this.callbacks = callbacks;
    }
}
