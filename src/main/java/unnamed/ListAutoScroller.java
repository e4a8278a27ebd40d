package unnamed;

import android.widget.ListView;

/**
 * Scrolls a list while a drag stays near its top or bottom edge (TaskRunnable tag 2 does one step
 * per frame).
 */
public final class ListAutoScroller {
    public final PopupListView targetList;
    public final ListView listView;
    public final ScrollRamp scroller = new ScrollRamp();
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;
    // Scroll direction: -1 up, 1 down, 0 none
    public int direction;
    private final TaskRunnable step = new TaskRunnable(this, (byte) 2);

    public ListAutoScroller(PopupListView list) {
        this.targetList = list;
        this.listView = list;
    }

    /** Whether the list can still scroll in the current direction. */
    public boolean shouldAnimate() {
        if (direction == 0) {
            return false;
        }
        int count = listView.getCount();
        if (count == 0) {
            return false;
        }
        int first = listView.getFirstVisiblePosition();
        int childCount = listView.getChildCount();
        if (direction > 0) {
            return first + childCount < count
                    || listView.getChildAt(childCount - 1).getBottom() > listView.getHeight();
        }
        return first > 0 || listView.getChildAt(0).getTop() < 0;
    }

    public void start(int direction, float velocity) {
        this.direction = direction;
        scroller.velocity = velocity * direction;
        if (!animating) {
            animating = true;
            needsReset = true;
            needsCancel = true;
            targetList.postOnAnimation(step);
        }
    }

    public void stop() {
        if (animating) {
            scroller.stopTime = android.view.animation.AnimationUtils.currentAnimationTimeMillis();
            scroller.stopValue = scroller.valueAt(scroller.stopTime);
        }
    }
}
