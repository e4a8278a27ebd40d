/*
 * Drives a smooth scroll of a RecyclerView toward snapPosition and then snaps the target item into
 * view. Each updateScroll call consumes the distance just scrolled. While the target view is
 * unknown, it requests long linear seeks along the layout manager's scroll vector. Once the view
 * is found at that position, it applies a decelerating snap built from the offset helpers. reset
 * clears the shared state and detaches from the layout manager.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerSnapScroller {
    /**
     * Snap preferences passed to snapDistance: -1 aligns the item's start with the list start, 1
     * aligns the ends, and 0 moves only as far as needed to make the item fully visible.
     */
    private static final int SNAP_BOTH = 0;
    private static final int SNAP_START = -1;
    private static final int SNAP_END = 1;
    public final SmoothScrollAction scrollAction = new SmoothScrollAction();
    public final LinearInterpolator linearInterpolator = new LinearInterpolator();
    public final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
    public final DisplayMetrics displayMetrics;
    public RecyclerView recyclerView;
    public ScrollableLayout layoutManager;
    public boolean running;
    public boolean snapPending;
    /**
     * -1 means no target, and reset restores this value.
     */
    public int snapPosition = -1;
    public View snapView;
    public float millisecondsPerPixel;
    public boolean scaleCalculated = false;
    public PointF pendingVelocity;

    /**
     * Distance still to travel in the current seek before a new one is requested; the sign gives
     * the direction.
     */
    public int remainingDx = 0, remainingDy = 0;

    public RecyclerSnapScroller(Context context) {
        scrollAction.targetPosition = -1;
        scrollAction.changed = false;
        scrollAction.dx = 0;
        scrollAction.dy = 0;
        scrollAction.duration = Integer.MIN_VALUE;
        scrollAction.interpolator = null;
        displayMetrics = context.getResources().getDisplayMetrics();
    }

    /**
     * Returns how far an item spanning start to end must move to meet the list limits under the
     * given preference. With SNAP_BOTH and limits 0 to 1000, an item at -30..170 gives 30, one at
     * 900..1100 gives -100, and one at 100..300 gives 0. An unknown preference is logged and
     * yields 0.
     */
    public static int snapDistance(
            int start,
            int end,
            int listLimitStart,
            int listLimitEnd,
            int snapPreference
    ) {
        int distance;

        switch (snapPreference) {
            case SNAP_START:
                distance = listLimitStart - start;
                break;
            case SNAP_END:
                distance = listLimitEnd - end;
                break;
            case SNAP_BOTH:
                int startDifference = listLimitStart - start;
                if (startDifference > 0) {
                    distance = startDifference;
                    break;
                }

                int endDifference = listLimitEnd - end;
                if (endDifference < 0) {
                    distance = endDifference;
                    break;
                }

                distance = 0;
                break;
            default:
                Logger2.error("snap preference should be one of the constants defined in "
                        + "SmoothScroller, starting with SNAP_");
                distance = 0;
        }

        return distance;
    }

    public int horizontalSnapOffset(View view, int preference) {
        int distance = 0;

        ScrollableLayout layoutManager = this.layoutManager;

        if (layoutManager != null && layoutManager.canScrollHorizontally()) {
            ItemLayoutParams layoutParams = (ItemLayoutParams) view.getLayoutParams();
            // The item's extent includes its decoration insets and margins, and the list extent
            // excludes padding. The result therefore aligns the item's outer edge with the list's
            // inner edge. It stays 0 when there is no layout manager or it cannot scroll
            // horizontally.
            distance = snapDistance(
                    view.getLeft() - ((ItemLayoutParams) view.getLayoutParams()).decorInsets.left
                            - layoutParams.leftMargin,
                    view.getRight() + ((ItemLayoutParams) view.getLayoutParams()).decorInsets.right
                            + layoutParams.rightMargin,
                    layoutManager.paddingLeft(),
                    layoutManager.width - layoutManager.paddingRight(),
                    preference
            );
        }

        return distance;
    }

    public int verticalSnapOffset(View view, int preference) {
        int distance = 0;

        ScrollableLayout layoutManager = this.layoutManager;

        if (layoutManager != null && layoutManager.canScrollVertically()) {
            ItemLayoutParams layoutParams = (ItemLayoutParams) view.getLayoutParams();
            // Vertical counterpart, using top and bottom insets, margins and padding.
            distance = snapDistance(
                    view.getTop() - ((ItemLayoutParams) view.getLayoutParams()).decorInsets.top
                            - layoutParams.topMargin,
                    view.getBottom() + ((ItemLayoutParams) view.getLayoutParams()).decorInsets.bottom
                            + layoutParams.bottomMargin,
                    layoutManager.paddingTop(),
                    layoutManager.height - layoutManager.paddingBottom(),
                    preference
            );
        }

        return distance;
    }

    public float computeMillisPerPixel(DisplayMetrics displayMetrics) {
        // At 160 dpi this gives 25 / 160 = 0.15625 ms per pixel.
        return 25f / displayMetrics.densityDpi;
    }

    public int calculateTimeForDistance(int dx) {
        float absDx = Math.abs(dx);

        if (!scaleCalculated) {
            millisecondsPerPixel = computeMillisPerPixel(displayMetrics);
            scaleCalculated = true;
        }

        // Rounded up: at 0.15625 ms per pixel, 10000 px takes ceil(1562.5) = 1563 ms.
        return (int) Math.ceil(absDx * millisecondsPerPixel);
    }

    public PointF computeScrollVector(int targetPosition) {
        PointF vector = null;

        ScrollableLayout lm = layoutManager;

        // Returns null when the layout manager does not supply scroll vectors, and the callers
        // treat null like a zero vector.
        if (lm instanceof ScrollVectorProvider) {
            vector = ((ScrollVectorProvider) lm).computeScrollVectorForPosition(targetPosition);
        }

        return vector;
    }

    public final void updateScroll(int dRecyclPointX, int dRecyclPointY) {
        var rv = recyclerView;
        if (snapPosition == -1 || rv == null) {
            reset();
        }

        // A pending step whose target view has not appeared passes on only the signs of the scroll
        // vector, so (250, -3) becomes (1, -1).
        if (snapPending && snapView == null && layoutManager != null) {
            var pointF = computeScrollVector(snapPosition);
            if (pointF != null && (pointF.x != 0 || pointF.y != 0)) {
                rv.e0(null, (int) Math.signum(pointF.x), (int) Math.signum(pointF.y));
            }
        }

        snapPending = false;

        if (snapView != null) {
            recyclerView.getClass();
            var getPosition = RecyclerView.L(snapView);
            final int newPosition = getPosition != null ? getPosition.layoutPosition() : -1;
            // The snap runs only if the view still sits at the target position; otherwise the view
            // is dropped and the seek continues.
            if (newPosition == snapPosition) {
                updateSnapTarget(snapView, scrollAction);
                scrollAction.apply(rv);
                reset();
            } else {
                snapView = null;
            }
        }

        if (running) {
            int dx, dy;
            dx = dy = 0;
            ScrollTracker rvState = rv.B0;
            if (recyclerView.I.childCount() == 0) {
                reset();
            } else {
                // the remaining distance drops to zero once it would change sign
                remainingDx = dx = (remainingDx * (remainingDx -= dRecyclPointX)) <= 0 ? 0 : remainingDx;
                remainingDy = dy = (remainingDy * (remainingDy -= dRecyclPointY)) <= 0 ? 0 : remainingDy;
                if (dx == 0 && dy == 0) {
                    PointF scrollVector = computeScrollVector(snapPosition);
                    if (scrollVector == null || ((scrollVector.x == 0) && (scrollVector.y == 0))) {
                        scrollAction.targetPosition = snapPosition;
                        reset();
                    } else {
                        // The vector is normalised to unit length and the seek covers 10000 px
                        // along it, so (3, 4) becomes (0.6, 0.8), giving 6000 and 8000 px.
                        float scrollVectorLength = (float) Math.sqrt(scrollVector.x * scrollVector.x + scrollVector.y * scrollVector.y);
                        scrollVector.x = scrollVector.x / scrollVectorLength;
                        scrollVector.y = scrollVector.y / scrollVectorLength;
                        pendingVelocity = scrollVector;
                        dx = remainingDx = (int) (scrollVector.x * (10000));
                        dy = remainingDy = (int) (scrollVector.y * (10000));
                        int time = calculateTimeForDistance(10000);
                        // The action uses 1.2 times the tracked distance and time, while
                        // remainingDx and remainingDy keep the unscaled values. At 160 dpi the
                        // time becomes (int)(1563 * 1.2) = 1875 ms.
                        final int newDx = (int) (dx * 1.2f);
                        final int newDy = (int) (dy * 1.2f);
                        final int newTime = (int) (time * 1.2f);
                        scrollAction.dx = newDx;
                        scrollAction.dy = newDy;
                        scrollAction.duration = newTime;
                        scrollAction.interpolator = linearInterpolator;
                        scrollAction.changed = true;
                    }
                }
            }
            // The target is checked before apply runs, and a follow-up step is scheduled only if
            // the run is still active afterwards.
            final boolean hasTarget = scrollAction.targetPosition >= 0;
            scrollAction.apply(rv);
            if (hasTarget && running) {
                snapPending = true;
                rv.y0.postOnAnimation();
            }
        }
    }

    public void updateSnapTarget(View snapCandidate, SmoothScrollAction action) {
        PointF pointF = pendingVelocity;
        // Positive velocity on an axis selects SNAP_END (1), negative velocity selects SNAP_START
        // (-1), and no velocity selects SNAP_BOTH (0).
        int scrollDirection = pointF != null && pointF.x != 0 ? pointF.x > 0 ? 1 : -1 : 0;
        int dx = horizontalSnapOffset(snapCandidate, scrollDirection);
        pointF = pendingVelocity;
        scrollDirection = pointF != null && pointF.y != 0 ? pointF.y > 0 ? 1 : -1 : 0;
        int dy = verticalSnapOffset(snapCandidate, scrollDirection);
        // The snap time divides the linear time for the straight-line distance by 0.3356. For
        // example, dx 60 and dy 80 give 100 px, which is 16 ms at 160 dpi, and ceil(16 / 0.3356) =
        // 48 ms.
        int distance = (int) Math.sqrt(dx * dx + dy * dy);
        double snapTax = 0.3356;
        int time = (int) Math.ceil(calculateTimeForDistance(distance) / snapTax);
        // A zero distance gives time 0 and leaves the action unchanged.
        if (time > 0) {
            action.dx = -dx;
            action.dy = -dy;
            action.duration = time;
            action.interpolator = decelerateInterpolator;
            action.changed = true;
        }
    }

    public final void reset() {
        // Returns at once when not running, so repeated calls clear the state only once.
        if (!running) {
            return;
        }
        running = false;
        remainingDy = remainingDx = 0;
        pendingVelocity = null;
        recyclerView.B0.targetPosition = -1;
        snapView = null;
        snapPosition = -1;
        snapPending = false;
        // Detaches only if the layout manager still points at this scroller, leaving any
        // replacement in place.
        if (layoutManager.smoothScroller == this) {
            layoutManager.smoothScroller = null;
        }
        layoutManager = null;
        recyclerView = null;
    }
}
