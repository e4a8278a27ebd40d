package unnamed;

/** Holds the engine whose reference is dropped when its user is released. */
public final class EngineHolder {
    public final EngineHandle engine;

    public EngineHolder(EngineHandle engine) {
        this.engine = engine;
    }
}
