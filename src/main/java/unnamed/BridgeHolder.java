package unnamed;

/**
 * Holds the web bridge JavaScript is evaluated in.
 */
public class BridgeHolder {
    public final Object bridge;

    public BridgeHolder(Object bridge) {
        this.bridge = bridge;
    }
}
