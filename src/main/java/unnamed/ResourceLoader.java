package unnamed;

/**
 * Loads a model through the loader of the data it maps to: type 0 Uri models, type 1 resource
 * models, each read as a stream by the given loader.
 */
public final class ResourceLoader implements ResourceDecoder {
    public final DataLoader loader;
    public final byte type;

    public ResourceLoader(DataLoader loader, byte type) {
        this.loader = loader;
        this.type = type;
    }

    @Override
    public boolean handles(Object model) {
        return loader.handles(model);
    }

    @Override
    public LoadData buildLoadData(Object model, int width, int height, Options options) {
        if (!(loader instanceof ResourceDecoder)) {
            return null;
        }
        return ((ResourceDecoder) loader).buildLoadData(model, width, height, options);
    }
}
