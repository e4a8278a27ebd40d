package unnamed;

import android.widget.ExpandableListView;

import com.oblavel.lockscreen.TransportationFragment;

/**
 * Keeps one route row open at a time: opening a row closes the one open before, shows the
 * route (operator and number; a tap opens its web page) above the list, and loads its stops.
 */
public final class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    public final TransportationFragment fragment;

    public GroupExpandListener(TransportationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        TransportationFragment f = this.fragment;
        if (f.expandedGroup != -1 && f.expandedGroup != groupPosition && f.listView != null) {
            f.listView.collapseGroup(f.expandedGroup);
        }
        f.lastExpandedGroup = f.expandedGroup;
        f.expandedGroup = groupPosition;
        if (groupPosition < f.visibleStopKeys.size()) {
            String key = f.visibleStopKeys.get(groupPosition);
            BalloonViews route = BalloonViews.parse(key);
            f.stopsLoaded = false;
            f.routeInfoTextView.setTag(key);
            f.routeInfoTextView.setText(route.company + " " + route.prefix);
            f.routeInfoTextView.setVisibility(android.view.View.VISIBLE);
            f.fetchRoute(key);
        }
    }
}
