package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** A list view that reports when a fling or a programmatic scroll has ended. */
public class ScrollingListView extends ListView {
    public static final int SCROLL_STATE_IDLE = 0;
    public int scrollState;
    private final TaskRunnable settle = new TaskRunnable(this, (byte) 29);

    public ScrollingListView(Context context) {
        super(context);
    }

    public ScrollingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollState(int state) {
        scrollState = state;
    }

    /** Stops any scroll in progress. */
    public void finishScroll() {
        smoothScrollBy(0, 0);
    }

    /** Marks the scroll as ended once the current frame is drawn. */
    public void scheduleSettle() {
        removeCallbacks(settle);
        postOnAnimation(settle);
    }
}
