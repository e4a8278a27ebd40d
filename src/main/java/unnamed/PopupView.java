package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * The content view of a popup: the view touches are handed to while a gesture is forwarded from
 * the view that opened the popup.
 */
public class PopupView {
    public final View view;

    public PopupView(View view) {
        this.view = view;
    }

    public boolean isShown() {
        return view.isShown();
    }

    public void getLocationOnScreen(int[] location) {
        view.getLocationOnScreen(location);
    }

    /**
     * Dispatches a forwarded event (already in this view's coordinates) to the view. Returns false
     * when the event belongs to another pointer or ends the gesture, so forwarding stops.
     */
    public boolean forwardTouch(MotionEvent event, int activePointerId) {
        int action = event.getActionMasked();
        int index = event.findPointerIndex(activePointerId);
        if (index < 0) {
            return false;
        }
        boolean handled = view.dispatchTouchEvent(event);
        return handled && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
    }
}
