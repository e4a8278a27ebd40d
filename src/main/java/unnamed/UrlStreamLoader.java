/*
 * Wraps each java.net.URL model in a RemoteUrl and hands it, with the size and options, to the
 * wrapped loader.
 */
package unnamed;

import java.net.URL;

/** Loads java.net.URL models as streams through the loader of RemoteUrl models. */
public final class UrlStreamLoader implements ResourceDecoder {
    public final DataLoader urlLoader;

    public UrlStreamLoader(DataLoader urlLoader) {
        this.urlLoader = urlLoader;
    }

    @Override
    public boolean handles(Object model) {
        return true;
    }

    @Override
    public LoadData buildLoadData(Object model, int width, int height, Options options) {
        // The model must be a URL; any other type fails here with ClassCastException.
        return ((ResourceDecoder) urlLoader).buildLoadData(new RemoteUrl((URL) model), width, height, options);
    }
}
