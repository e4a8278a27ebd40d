/*
 * Static bridges to the View content-receiving API. receiveContent unwraps a ContentInfoCompat,
 * lets the view consume it, and wraps whatever the view did not handle.
 */
package unnamed;

import android.view.ContentInfo;
import android.view.View;

import java.util.Objects;

public abstract class ContentReceiverHelper {
    public static String[] getMimeTypes(View view) {
        return view.getReceiveContentMimeTypes();
    }

    public static ContentInfoCompat receiveContent(View view, ContentInfoCompat contentInfoCompat) {
        ContentInfo unwrap = contentInfoCompat.impl.unwrap();
        Objects.requireNonNull(unwrap);
        ContentInfo performReceiveContent = view.performReceiveContent(unwrap);
        // Null from the view means it consumed all the content.
        if (performReceiveContent == null) {
            return null;
        }
        // When the view hands back the same object, the caller's wrapper is returned instead of a
        // new one.
        return performReceiveContent == unwrap ? contentInfoCompat : new ContentInfoCompat(new ContentInfoWrapper(performReceiveContent));
    }
}
