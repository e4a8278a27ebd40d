package unnamed;

/**
 * Holds the bridge scripts are evaluated on.
 */
public final class ScriptHolder {
    public final Object bridge;

    public ScriptHolder(Object bridge) {
        this.bridge = bridge;
    }
}
