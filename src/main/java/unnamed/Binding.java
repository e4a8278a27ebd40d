package unnamed;

/**
 * Binds an ad's components to the builder of its view.
 */
public final class Binding {
    public final AdComponentHolder holder;
    public final InterstitialBuilder builder;
    public final byte type;

    public Binding(AdComponentHolder holder, InterstitialBuilder builder, byte type) {
        this.holder = holder;
        this.builder = builder;
        this.type = type;
    }
}
