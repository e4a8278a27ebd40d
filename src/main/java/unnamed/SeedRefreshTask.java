package unnamed;

/**
 * The scheduled refresh of the WebView variations seed (kind 7): loads the header again.
 */
public final class SeedRefreshTask implements Runnable {
    public final VariationsFetcher fetcher;
    public final byte kind;

    public SeedRefreshTask(VariationsFetcher fetcher, byte kind) {
        this.fetcher = fetcher;
        this.kind = kind;
    }

    @Override
    public void run() {
        fetcher.loadSeed();
    }
}
