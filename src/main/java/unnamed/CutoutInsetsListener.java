/*
 * Handles window insets for an activity. When App.B.h.g().q() returns null, it records the display
 * cutout bounds as text through r(). It then forces the window's cutout mode to never and lets the
 * view apply the insets as usual.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.util.Locale;

public final class CutoutInsetsListener implements View.OnApplyWindowInsetsListener {
  public final Activity activity;

  public CutoutInsetsListener(final Activity activity) {
    this.activity = activity;
  }

  @Override
  public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
    App app = App.B;
    if (app.h.g().q() == null) {
      DisplayCutout displayCutout = windowInsets.getDisplayCutout();
      if (displayCutout != null) {
        String cutoutString = "";
        // Each rectangle becomes left,top,right,bottom and rectangles are joined by '|', so
        // (0,0,100,80) and (980,0,1080,80) give 0,0,100,80|980,0,1080,80; Locale.US keeps the
        // digits ASCII.
        for (final Rect rect : displayCutout.getBoundingRects()) {
          String cutoutRect = String.format(Locale.US, "%d,%d,%d,%d",
              rect.left,
              rect.top,
              rect.right,
              rect.bottom);
          if (!TextUtils.isEmpty(cutoutString)) {
            cutoutString += "|";
          }
          cutoutString += cutoutRect;
        }
        app.h.g().r(cutoutString);
      } else {
        app.h.g().r("");
      }
    }

    Window window = activity.getWindow();
    final WindowManager.LayoutParams attr = window.getAttributes();
    // setAttributes runs only when the mode differs, so repeated insets passes do not reapply
    // unchanged attributes.
    if (WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER != attr.layoutInDisplayCutoutMode) {
      WindowLayoutUtil.i(attr, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER);
      window.setAttributes(attr);
    }
    return view.onApplyWindowInsets(windowInsets);
  }
}
