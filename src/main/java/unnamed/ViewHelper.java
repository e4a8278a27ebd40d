package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

/** View helpers. */
public final class ViewHelper {
    private ViewHelper() {
    }

    /** Announces the title as the view's accessibility pane title. */
    public static void announceTitle(View view, CharSequence title) {
        ViewCompat.setAccessibilityPaneTitle(view, title);
    }
}
