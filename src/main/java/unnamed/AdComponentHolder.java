package unnamed;

/**
 * The components of one loaded ad. delegate is the part the caller needs: the ListenerSet the
 * ad reports to, or the InterstitialComponent that builds its view.
 */
public class AdComponentHolder {
    public Object delegate;
    public final AdLoaderHolder loader;

    public AdComponentHolder() {
        this(null, new AdLoaderHolder());
    }

    public AdComponentHolder(Object delegate, AdLoaderHolder loader) {
        this.delegate = delegate;
        this.loader = loader;
    }

    public AdComponentHolder getComponent() {
        return this;
    }

    public AdComponentHolder getRewardedComponent() {
        return this;
    }

    public AdLoaderHolder getLoader() {
        return loader;
    }
}
