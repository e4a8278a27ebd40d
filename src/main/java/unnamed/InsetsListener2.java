package unnamed;

import android.view.View;

/** Receives the window insets applied to a view and returns the insets left for its children. */
public interface InsetsListener2 {
    WindowInsets2 onApplyWindowInsets(View view, WindowInsets2 insets);
}
