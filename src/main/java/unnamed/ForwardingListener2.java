/*
 * Watches touches on a source view and hands the gesture to a popup once a drag leaves the view's
 * bounds plus touch slop and onForwardingStarted agrees. After that, each event is moved into the
 * popup content view's coordinates and passed on with the tracked pointer id. The forwarding flag
 * carries the mode from one onTouch call to the next. Delayed runnables are posted on press and
 * cleared on release, cancel or drag-out, and detaching the view resets the state.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class ForwardingListener2 implements View.OnTouchListener, View.OnAttachStateChangeListener {
    public final View srcView;
    public final int longPressTimeout;
    public final int tapTimeout;
    public final float touchSlop;
    public ForwardingRunnable longPressRunnable;
    public boolean forwarding;
    public final int[] tmpLocation = new int[2];
    public int activePointerId;
    public ForwardingRunnable forwardingRunnable;

    public ForwardingListener2(View srcView) {
        this.srcView = srcView;
        srcView.setLongClickable(true);
        srcView.addOnAttachStateChangeListener(this);
        this.touchSlop = (float) ViewConfiguration.get(srcView.getContext()).getScaledTouchSlop();
        this.tapTimeout = ViewConfiguration.getTapTimeout();
        // Long-press delay halfway between the tap timeout and the system long-press timeout, for
        // example (100 + 400) / 2 = 250 ms.
        this.longPressTimeout = (this.tapTimeout + ViewConfiguration.getLongPressTimeout()) / 2;
    }

    public abstract Popup getPopup();

    public abstract boolean onForwardingStarted();

    public boolean forceHide() {
        Popup popup = this.getPopup();
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }

        return true;
    }

    public final void clearCallbacks() {
        if (this.longPressRunnable != null) {
            this.srcView.removeCallbacks(this.longPressRunnable);
        }

        if (this.forwardingRunnable != null) {
            this.srcView.removeCallbacks(this.forwardingRunnable);
        }

    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean prevForwarding = this.forwarding;
        // While forwarding, a false result from onTouchForwarded runs forceHide, which dismisses
        // the popup and returns true, so the whole expression is false and forwarding ends.
        boolean result = this.forwarding ? this.onTouchForwarded(event) || !this.forceHide() : this.onTouchObserved(event);
        this.forwarding = result;
        // Also consumes the event on which forwarding stopped, so the final up or cancel does not
        // reach the source view.
        return result || prevForwarding;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        this.forwarding = false;
        this.activePointerId = -1;
        if (this.forwardingRunnable != null) {
            this.srcView.removeCallbacks(this.forwardingRunnable);
        }
    }

    // Passes the event, translated into the popup's coordinates, on to the popup's content view.
    private boolean onTouchForwarded(MotionEvent event) {
        View srcView = this.srcView;
        Popup popup = this.getPopup();
        if (popup != null && popup.isShowing()) {
            PopupView popupView = popup.contentView();
            if (popupView != null && popupView.isShown()) {
                // Works on a copy without history, so the caller's event is unchanged. Adding the
                // source's screen position and subtracting the popup's turns view coordinates into
                // popup coordinates: a source at (100,200), a popup at (80,300) and a touch at
                // (10,5) give (30,-95).
                MotionEvent forwardedEvent = MotionEvent.obtainNoHistory(event);
                int[] location = this.tmpLocation;
                srcView.getLocationOnScreen(location);
                forwardedEvent.offsetLocation((float) location[0], (float) location[1]);
                popupView.getLocationOnScreen(location);
                forwardedEvent.offsetLocation((float) (-location[0]), (float) (-location[1]));
                boolean handled = popupView.forwardTouch(forwardedEvent, this.activePointerId);
                forwardedEvent.recycle();
                int actionMasked = event.getActionMasked();
                // Actions 1 and 3 are ACTION_UP and ACTION_CANCEL; forwarding continues only while
                // the popup handles events and the gesture has not ended.
                boolean result = handled && actionMasked != 1 && actionMasked != 3;
                return result;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    private boolean onTouchObserved(MotionEvent motionEvent) {
        View srcView = this.srcView;
        if (srcView.isEnabled()) {
            int actionMasked = motionEvent.getActionMasked();

            switch (actionMasked) {
                // ACTION_DOWN records the first pointer's id and posts both runnables, which are
                // created once and then reused.
                case 0:
                    this.activePointerId = motionEvent.getPointerId(0);
                    if (this.forwardingRunnable == null) {
                        this.forwardingRunnable = new ForwardingRunnable(this, (byte) 0);
                    }

                    srcView.postDelayed(this.forwardingRunnable, (long) this.tapTimeout);
                    if (this.longPressRunnable == null) {
                        this.longPressRunnable = new ForwardingRunnable(this, (byte) 1);
                    }

                    srcView.postDelayed(this.longPressRunnable, (long) this.longPressTimeout);
                    break;
                case 1:
                case 3:
                    this.clearCallbacks();
                    break;
                case 2:
                    int pointerIndex = motionEvent.findPointerIndex(this.activePointerId);
                    // A missing pointer gives index -1, and control falls through to default and
                    // returns false; action 2 is ACTION_MOVE.
                    if (pointerIndex >= 0) {
                        float x = motionEvent.getX(pointerIndex);
                        float y = motionEvent.getY(pointerIndex);
                        float minBound = -this.touchSlop;
                        float slop = this.touchSlop;
                        int width = srcView.getRight() - srcView.getLeft();
                        // Bounds grown by the slop on each side: with a width of 100 and a slop of
                        // 8, any x from -8 up to but not including 108 is still inside, so nothing
                        // is forwarded.
                        if (x >= minBound && y >= minBound && x < (float) width + slop &&
                                y < (float) (srcView.getBottom() - srcView.getTop()) + slop) {
                            return false;
                        }

                        this.clearCallbacks();
                        srcView.getParent().requestDisallowInterceptTouchEvent(true);
                        if (this.onForwardingStarted()) {
                            // Cancel the touch on the source view now that the popup takes over.
                            long uptimeMillis = SystemClock.uptimeMillis();
                            // A cancel event stamped with the current time is sent to the source
                            // view, which ends its own handling of the gesture before onTouch
                            // switches to forwarding.
                            MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0F, 0.0F, 0);
                            srcView.onTouchEvent(cancelEvent);
                            cancelEvent.recycle();
                            return true;
                        }
                        return false;
                    }
                default:
                    return false;
            }
        }

        return false;
    }
}
