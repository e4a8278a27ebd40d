package unnamed;

import android.view.View;
import android.view.WindowInsets;

/** Window insets applied the platform way. */
public final class ViewCompatHelper {
    private ViewCompatHelper() {
    }

    /** Lets view apply insets itself; returns what it leaves over. */
    public static WindowInsets2 applyDefault(View view, WindowInsets2 insets) {
        WindowInsets platform = insets.toWindowInsets();
        if (platform != null) {
            WindowInsets result = view.onApplyWindowInsets(platform);
            if (!result.equals(platform)) {
                return WindowInsets2.toWindowInsetsCompat(result, view);
            }
        }
        return insets;
    }
}
