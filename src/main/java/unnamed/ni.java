package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * View binding lookups.
 */
public final class ni {
    private ni() {
    }

    /** The descendant of root with the given id, or null. */
    public static <T extends View> T d(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }
}
