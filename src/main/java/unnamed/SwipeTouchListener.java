/*
 * Tracks one gesture at a time over a ListView whose rows are SwipeItemLayouts. Down picks the row
 * and starts velocity tracking, move detects and follows the drag, and up or cancel reports the
 * outcome to adapterWrapper's SwipeCallback. Every path then goes through reset(). listView and
 * adapterWrapper are used without null checks, so both must be set before events arrive.
 */
package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.ListView;

import java.util.List;

/**
 * Touch listener of a swipe list: a horizontal drag moves the touched row's content and shows the
 * background of the direction; on release past half the width (or after a fling) the swipe counts
 * as far, otherwise as normal, and the adapter's SwipeCallback decides what happens. The row then
 * slides back.
 */
public final class SwipeTouchListener implements View.OnTouchListener {
    /**
     * Starts at 1 so the first event reads the list width. Any value below 2 is read again on each
     * event, for example while the list still reports 0 before layout.
     */
    public int viewWidth = 1;
    public List pendingDismisses;
    public int dismissAnimationRefCount;
    /**
     * The direction the callback last accepted during this drag. When it is NEUTRAL, ACTION_UP
     * skips onSwipe.
     */
    public SwipeDirection swipeDirection = SwipeDirection.DIRECTION_NEUTRAL;
    public int slop;
    /**
     * Fling bounds are in pixels per second, matching computeCurrentVelocity(1000).
     */
    public int minFlingVelocity;
    public int maxFlingVelocity;
    public long animationTime;
    public ListView listView;
    public SwipeAdapterWrapper adapterWrapper;
    /**
     * While true, no new gesture starts and moves are ignored, but a gesture already tracked still
     * ends on up or cancel.
     */
    public boolean paused;

    private float downX;
    private float downY;
    private boolean swiping;
    /**
     * -1 is the same value as ListView.INVALID_POSITION.
     */
    private int downPosition = -1;
    private SwipeItemLayout downView;
    private VelocityTracker velocityTracker;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (viewWidth < 2) viewWidth = listView.getWidth();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Returning false on down lets the list still handle taps and scrolls until a
                // swipe is detected.
                if (paused) return false;
                // getX and getY are in the touched view's coordinates, and hit rects are in the
                // list's, so they match when this listener is set on listView itself.
                downView = findRow((int) event.getX(), (int) event.getY());
                if (downView != null) {
                    // Raw screen coordinates keep the reference fixed while the row content moves
                    // under the finger.
                    downX = event.getRawX();
                    downY = event.getRawY();
                    downPosition = listView.getPositionForView(downView);
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(event);
                }
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker == null || paused || downView == null) break;
                velocityTracker.addMovement(event);
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // A drag becomes a swipe once it passes slop horizontally at less than a 1:2
                // slope; with slop 16, dx=40 and dy=15 qualifies, but dy=25 does not. It stays a
                // swipe until reset.
                if (!swiping && Math.abs(dx) > slop && Math.abs(dy) < Math.abs(dx) / 2) {
                    swiping = true;
                    listView.requestDisallowInterceptTouchEvent(true);
                    // Sending the list a cancel makes it drop the press or scroll it had started
                    // for this touch.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL | (event.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    listView.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    // The swipe is far past half the row width; with a width of 1080, dx=-600
                    // gives FAR_LEFT and dx=-300 gives NORMAL_LEFT.
                    SwipeDirection direction = directionOf(dx, Math.abs(dx) > viewWidth / 2f);
                    SwipeCallback callback = adapterWrapper.swipeCallback;
                    if (callback != null && callback.canSwipe(downPosition, direction)) {
                        swipeDirection = direction;
                        downView.showSwipeView(direction);
                        View content = downView.getContentView();
                        if (content != null) content.setTranslationX(dx);
                    } else {
                        swipeDirection = SwipeDirection.DIRECTION_NEUTRAL;
                        View content = downView.getContentView();
                        if (content != null) content.setTranslationX(0);
                    }
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (velocityTracker == null) break;
                // A release is consumed only when it ended a swipe, so a plain tap still reaches
                // the list.
                boolean handled = swiping;
                if (swiping && downView != null && swipeDirection != SwipeDirection.DIRECTION_NEUTRAL) {
                    float dx = event.getRawX() - downX;
                    velocityTracker.addMovement(event);
                    velocityTracker.computeCurrentVelocity(1000);
                    float vx = velocityTracker.getXVelocity();
                    // A fling must lie within the speed bounds and point the same way as the drag;
                    // dx=100 with vx=2000 (min 100, max 8000) gives FAR_RIGHT even under half the
                    // width.
                    boolean fling = Math.abs(vx) >= minFlingVelocity && Math.abs(vx) <= maxFlingVelocity && (vx > 0) == (dx > 0);
                    SwipeDirection direction = directionOf(dx, Math.abs(dx) > viewWidth / 2f || fling);
                    SwipeCallback callback = adapterWrapper.swipeCallback;
                    // canSwipe is asked again because the fling may have turned a normal swipe
                    // into a far one.
                    if (callback != null && downPosition != ListView.INVALID_POSITION && callback.canSwipe(downPosition, direction)) {
                        callback.onSwipe(downPosition, direction);
                    }
                }
                reset();
                return handled;
            }
            case MotionEvent.ACTION_CANCEL: {
                if (velocityTracker != null) reset();
                break;
            }
            default:
                break;
        }
        return false;
    }

    /**
     * A dx of exactly 0 gives NEUTRAL.
     */
    private static SwipeDirection directionOf(float dx, boolean far) {
        if (dx > 0) return far ? SwipeDirection.DIRECTION_FAR_RIGHT : SwipeDirection.DIRECTION_NORMAL_RIGHT;
        if (dx < 0) return far ? SwipeDirection.DIRECTION_FAR_LEFT : SwipeDirection.DIRECTION_NORMAL_LEFT;
        return SwipeDirection.DIRECTION_NEUTRAL;
    }

    /**
     * Returns the first SwipeItemLayout child whose hit rect holds the point; non-swipe children
     * are skipped, and null means none.
     */
    private SwipeItemLayout findRow(int x, int y) {
        Rect rect = new Rect();
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            child.getHitRect(rect);
            if (rect.contains(x, y) && child instanceof SwipeItemLayout) return (SwipeItemLayout) child;
        }
        return null;
    }

    /**
     * Animates the content back to 0, hides every background and recycles the tracker, leaving all
     * gesture fields ready for the next down.
     */
    private void reset() {
        if (downView != null) {
            View content = downView.getContentView();
            if (content != null) content.animate().translationX(0).setDuration(animationTime).start();
            downView.showSwipeView(SwipeDirection.DIRECTION_NEUTRAL);
            SwipeCallback callback = adapterWrapper.swipeCallback;
            if (callback != null) callback.onReset();
        }
        if (velocityTracker != null) velocityTracker.recycle();
        velocityTracker = null;
        downView = null;
        downPosition = -1;
        swiping = false;
        swipeDirection = SwipeDirection.DIRECTION_NEUTRAL;
    }
}
