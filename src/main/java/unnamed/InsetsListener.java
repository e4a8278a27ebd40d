/*
 * Callback that receives a view and insets and returns the insets to apply.
 */
package unnamed;

import android.view.View;

public interface InsetsListener {
    WindowInsets2 onApplyInsets(View view, WindowInsets2 insets);
}
