/*
 * Turns an Integer resource id into an android.resource Uri and hands it to uriLoader, which
 * builds the actual load data.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.net.Uri;

/**
 * Loads Android resource ids through a Uri loader: the id becomes an android.resource:// Uri.
 */
public final class ResourceFetcher implements ResourceDecoder {
    public final Resources resources;
    public final DataLoader uriLoader;

    public ResourceFetcher(Resources resources, DataLoader uriLoader) {
        this.resources = resources;
        this.uriLoader = uriLoader;
    }

    @Override
    public boolean handles(Object model) {
        // Claims every model, but buildLoadData casts it to Integer, so a model of any other type
        // throws ClassCastException.
        return true;
    }

    @Override
    public LoadData buildLoadData(Object model, int width, int height, Options options) {
        Uri uri = resourceUri((Integer) model);
        // Null when the id does not resolve or uriLoader does not handle the Uri; otherwise
        // uriLoader must be a ResourceDecoder.
        return uri == null || !uriLoader.handles(uri) ? null : ((ResourceDecoder) uriLoader).buildLoadData(uri, width, height, options);
    }

    private Uri resourceUri(int resId) {
        try {
            return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                    + resources.getResourcePackageName(resId) + '/'
                    + resources.getResourceTypeName(resId) + '/'
                    + resources.getResourceEntryName(resId));
        } catch (Resources.NotFoundException e) {
            // An unknown id yields null rather than an exception.
            return null;
        }
    }
}
