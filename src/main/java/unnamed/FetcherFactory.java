package unnamed;

import android.content.res.AssetManager;

/** Creates the fetcher that reads one asset path. */
public interface FetcherFactory {
    AssetFetcher buildFetcher(AssetManager manager, String path);
}
