package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;

/**
 * A list row that can be swiped: the content view on top of one background view per swipe
 * direction, shown while the row is swiped that way.
 */
public final class SwipeItemLayout extends FrameLayout {
    public View contentView;
    public SwipeDirection swipeDirection = SwipeDirection.DIRECTION_NEUTRAL;
    public HashMap swipeViews = new HashMap();
    public SwipeTouchListener touchListener;

    public SwipeItemLayout(Context context) {
        super(context);
    }

    public final View getContentView() {
        return contentView;
    }

    /** Shows the background of the direction (the far one falls back to the normal one). */
    public final void showSwipeView(SwipeDirection direction) {
        this.swipeDirection = direction;
        View shown = (View) swipeViews.get(direction);
        if (shown == null && direction == SwipeDirection.DIRECTION_FAR_LEFT) shown = (View) swipeViews.get(SwipeDirection.DIRECTION_NORMAL_LEFT);
        if (shown == null && direction == SwipeDirection.DIRECTION_FAR_RIGHT) shown = (View) swipeViews.get(SwipeDirection.DIRECTION_NORMAL_RIGHT);
        for (Object view : swipeViews.values()) {
            ((View) view).setVisibility(view == shown ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
