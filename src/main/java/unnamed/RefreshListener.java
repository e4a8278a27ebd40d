/*
 * Handles a pull-to-refresh gesture on the stop list by asking the fragment to reload nearby
 * stops.
 */
package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.oblavel.lockscreen.TransportationFragment;

/** Swipe-to-refresh on the stop list: reloads the nearby stops and their arrival times. */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final TransportationFragment fragment;
    public final SwipeRefreshLayout layout;
    public final byte kind;
    public final boolean flag;

    public RefreshListener(TransportationFragment fragment, SwipeRefreshLayout layout, byte kind, boolean flag) {
        this.fragment = fragment;
        this.layout = layout;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void onRefresh() {
        // The spinner is hidden as soon as loadNearbyStops returns, rather than when the arrival
        // data arrives.
        this.fragment.loadNearbyStops(true);
        this.layout.setRefreshing(false);
    }
}
