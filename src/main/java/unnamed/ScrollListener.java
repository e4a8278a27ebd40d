/*
 * Ties the stop list's scroll state to the fragment: only when scrolling comes to rest does it
 * mark a pending scroll and refresh the visible stops, so rows passed during a scroll trigger
 * nothing.
 */
package unnamed;

import android.widget.AbsListView;

import com.oblavel.lockscreen.TransportationFragment;

/** When the stop list stops scrolling, arrival times are requested for the rows on screen. */
public final class ScrollListener implements AbsListView.OnScrollListener {

    public final TransportationFragment fragment;
    public final byte kind;

    public ScrollListener(TransportationFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // Set before the refresh call, so the flag is already true while refreshVisibleStops
            // runs.
            this.fragment.scrollPending = true;
            this.fragment.refreshVisibleStops();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
