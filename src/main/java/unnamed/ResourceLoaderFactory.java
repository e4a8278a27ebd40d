package unnamed;

/** Builds the loader for a data source argument. */
public interface ResourceLoaderFactory {
    ResourceDecoder buildResourceLoader(DataSourceArg arg);
}
