package unnamed;

/** What to load for a model: the cache key of the source and the fetcher that reads it. */
public final class LoadData {
    public final ObjectKey sourceKey;
    public final Object fetcher;

    public LoadData(ObjectKey sourceKey, Object fetcher) {
        this.sourceKey = sourceKey;
        this.fetcher = fetcher;
    }
}
