package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;

/**
 * Loads file:///android_asset/ URIs through an AssetManager (asset form), or android.resource
 * ids through Resources, handing the resolved Uri to another loader (resource form).
 */
public final class AssetContentLoader implements ContentLoader {
    public static final String ASSET_PREFIX = "file:///android_asset/";

    public final AssetManager assetManager;
    public final FetcherFactory fetcherFactory;
    public final Resources resources;
    public final Object uriLoader;

    public AssetContentLoader(AssetManager assetManager, FetcherFactory fetcherFactory, byte kind) {
        this.assetManager = assetManager;
        this.fetcherFactory = fetcherFactory;
        this.resources = null;
        this.uriLoader = null;
    }

    public AssetContentLoader(Resources resources, Object uriLoader) {
        this.assetManager = null;
        this.fetcherFactory = null;
        this.resources = resources;
        this.uriLoader = uriLoader;
    }

    @Override
    public boolean handles(Object model) {
        if (assetManager != null) {
            if (!(model instanceof Uri)) {
                return false;
            }
            Uri uri = (Uri) model;
            return "file".equals(uri.getScheme()) && !uri.getPathSegments().isEmpty()
                    && "android_asset".equals(uri.getPathSegments().get(0));
        }
        return model instanceof Integer;
    }

    /** The fetcher for an asset Uri; the path is what follows file:///android_asset/. */
    public AssetFetcher fetcherFor(Uri uri) {
        String path = uri.toString().substring(ASSET_PREFIX.length());
        return fetcherFactory.buildFetcher(assetManager, path);
    }

    /** The android.resource Uri of a resource id, or null when the id is unknown. */
    public Uri resourceUri(int resourceId) {
        try {
            return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                    + resources.getResourcePackageName(resourceId) + '/'
                    + resources.getResourceTypeName(resourceId) + '/'
                    + resources.getResourceEntryName(resourceId));
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
