package unnamed;

import android.widget.PopupWindow;

/**
 * Put on a balloon's window in place of the library's own listener: closes the balloon (overlay
 * included), then runs the caller's action.
 */
public class DismissListener implements PopupWindow.OnDismissListener {
    public final BalloonController balloon;
    public final Runnable action;

    public DismissListener(BalloonController balloon, Runnable action) {
        this.balloon = balloon;
        this.action = action;
    }

    @Override
    public void onDismiss() {
        balloon.dismiss();
        if (action != null) {
            action.run();
        }
    }
}
