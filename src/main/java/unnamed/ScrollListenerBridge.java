/*
 * Mirrors the list's scroll state into the swipe listener's paused flag; onScroll does nothing.
 */
package unnamed;

import android.widget.AbsListView;

/** Scroll listener of a swipe list: swiping is paused while the list scrolls. */
public final class ScrollListenerBridge implements AbsListView.OnScrollListener {
    public final SwipeTouchListener listener;
    public final byte kind;

    public ScrollListenerBridge(SwipeTouchListener listener, byte kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // True only while a finger drags the list. A fling or the rest state clears it, so swiping
        // resumes once the finger lifts.
        listener.paused = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
