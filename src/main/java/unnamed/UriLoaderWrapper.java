/*
 * Turns a string model into a Uri and passes it to the wrapped Uri loader, returning null when the
 * string is empty or the loader declines that Uri.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/** Loads string models (paths or Uris) through a Uri loader. */
public final class UriLoaderWrapper implements ResourceDecoder {
    public final DataLoader uriLoader;
    public final byte kind;

    public UriLoaderWrapper(DataLoader uriLoader, byte kind) {
        this.uriLoader = uriLoader;
        this.kind = kind;
    }

    @Override
    public boolean handles(Object model) {
        return true;
    }

    @Override
    public LoadData buildLoadData(Object model, int width, int height, Options options) {
        Uri uri = parseUri((String) model);
        if (uri == null || !uriLoader.handles(uri)) {
            return null;
        }
        return ((ResourceDecoder) uriLoader).buildLoadData(uri, width, height, options);
    }

    private static Uri parseUri(String model) {
        if (TextUtils.isEmpty(model)) {
            return null;
        }
        if (model.charAt(0) == '/') {
            return Uri.fromFile(new File(model));
        }
        Uri uri = Uri.parse(model);
        // Strings with no scheme, such as the relative path "img/a.png", are read as files too.
        return uri.getScheme() == null ? Uri.fromFile(new File(model)) : uri;
    }
}
