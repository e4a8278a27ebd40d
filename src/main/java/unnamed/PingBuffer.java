package unnamed;

/**
 * Keeps pings that ran out of attempts, for a later retry.
 */
public class PingBuffer {
    public final BufferStore store;

    public PingBuffer(BufferStore store) {
        this.store = store;
    }
}
