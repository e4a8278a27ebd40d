package unnamed;

/**
 * Loads string models by parsing them as a Uri and passing them on to the wrapped loader.
 */
public final class WrappedDataLoader implements DataLoader {
    public final DataLoader uriLoader;
    public final byte kind;

    public WrappedDataLoader(DataLoader uriLoader, byte kind) {
        this.uriLoader = uriLoader;
        this.kind = kind;
    }

    @Override
    public boolean handles(Object model) {
        return model instanceof String;
    }
}
