package android.support.v4.media.session;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * View binding lookups.
 */
public final class ViewLookup {
    private ViewLookup() {
    }

    /** The first descendant of root (not root itself) with the given id, or null. */
    public static <T extends View> T findChildView(int id, View root) {
        return ViewBindings.findChildViewById(root, id);
    }
}
