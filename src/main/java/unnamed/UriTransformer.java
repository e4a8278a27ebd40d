package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.View;

/**
 * Rewrites a click URL before it is opened, e.g. to add click signals.
 */
public interface UriTransformer {
    Uri transform(Uri uri, Context context, View view, Object activity) throws ClickSignalException;
}
