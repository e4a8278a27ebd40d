/*
 * Picks a pixel size for one side of an ImageView. It tries, in order, the layout size minus
 * padding, then a fallback size minus padding. For wrap-content it uses the largest screen side,
 * cached in a static field shared by all instances.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.ArrayList;

public final class ViewTargetSizer {
    public final ImageView view;
    public SizeRequest request;
    public final ArrayList sizeCallbacks = new ArrayList();
    public static Integer maxDisplayDimension;

    public ViewTargetSizer(ImageView view) {
        this.view = view;
    }

    /**
     * Example: layoutSize 300 with padding 20 returns 280. With layoutSize -2, fallback 0 and
     * padding 10, both differences are negative. On a 1080x1920 display with no layout pending,
     * the result is 1920.
     */
    public final int calculateDimension(int fallbackDimension, int layoutSize, int paddingSize) {
        int v0 = layoutSize - paddingSize;
        if(v0 > 0) {
            return v0;
        }

        int v1 = fallbackDimension - paddingSize;
        if(v1 > 0) {
            return v1;
        }

        View imageView = this.view;
        // WRAP_CONTENT (-2) falls back to the largest screen dimension
        if(!imageView.isLayoutRequested() && layoutSize == -2) {
            Log.isLoggable("ViewTarget", 4);

            Context context = imageView.getContext();
            // The first qualifying call queries the window manager's default display and caches
            // max(x, y); later calls reuse that value.
            Integer valueOf = ViewTargetSizer.maxDisplayDimension;
            if(valueOf == null) {
                WindowManager windowManager = (WindowManager)context.getSystemService("window");
                ArgumentChecks.requireNonNull(windowManager, "Argument must not be null");
                Display defaultDisplay = windowManager.getDefaultDisplay();
                Point point = new Point();
                defaultDisplay.getSize(point);
                valueOf = Math.max(point.x, point.y);
                ViewTargetSizer.maxDisplayDimension = valueOf;
            }

            return (int)valueOf;
        }

        // Zero means no positive size could be found, for example while a layout is still
        // requested.
        return 0;
    }
}
