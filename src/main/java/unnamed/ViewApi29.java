package unnamed;

import android.graphics.Insets;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowInsets;

import androidx.annotation.RequiresApi;

/** View calls that need API 29. */
@RequiresApi(29)
public final class ViewApi29 {
    private ViewApi29() {
    }

    /**
     * Lets view consume the system window insets in inoutInsets: afterwards inoutInsets holds
     * what is left and outLocalInsets what the view took.
     */
    public static void computeSystemWindowInsets(View view, Rect inoutInsets, Rect outLocalInsets) {
        WindowInsets in = new WindowInsets.Builder().setSystemWindowInsets(Insets.of(inoutInsets)).build();
        WindowInsets out = view.computeSystemWindowInsets(in, outLocalInsets);
        inoutInsets.set(out.getSystemWindowInsetLeft(), out.getSystemWindowInsetTop(),
                out.getSystemWindowInsetRight(), out.getSystemWindowInsetBottom());
    }
}
