package unnamed;

import android.view.View;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

/**
 * Hands content to a view.
 */
public final class ContentCompat {
    private ContentCompat() {
    }

    /**
     * The part of the content the view did not take, or null when it took all of it.
     */
    public static ContentInfoCompat receiveContent(View view, ContentInfoCompat content) {
        return ViewCompat.performReceiveContent(view, content);
    }
}
