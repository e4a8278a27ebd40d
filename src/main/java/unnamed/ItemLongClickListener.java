/*
 * Handles a long press on a stop group. It toggles the group's key in the fragment's favourite
 * set, saves the set, hides the hint and refreshes the adapter. A press it does not handle returns
 * false, so the long click is not consumed.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.oblavel.lockscreen.TransportationFragment;

import java.util.HashSet;

/**
 * A long press on a route row adds it to the favourites ("preference_stations") or removes it,
 * hides the long-press hint ("long_tab_hint") and redraws the list.
 */
public final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

    public final TransportationFragment fragment;

    public ItemLongClickListener(TransportationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        TransportationFragment f = this.fragment;
        if (f.listView == null) {
            return false;
        }
        // The adapter position is flat; converting it to a packed position tells group rows apart
        // from child rows.
        long packed = f.listView.getExpandableListPosition(position);
        if (ExpandableListView.getPackedPositionType(packed) != ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
            return false;
        }
        int group = ExpandableListView.getPackedPositionGroup(packed);
        if (group < 0 || group >= f.visibleStopKeys.size()) {
            return false;
        }
        String key = f.visibleStopKeys.get(group);
        // remove returns false when the key was absent, so this single call toggles membership.
        if (!f.setOfStations.remove(key)) {
            f.setOfStations.add(key);
        }
        // A copy is stored so that later changes to setOfStations do not alter the set handed to
        // the editor. apply writes asynchronously.
        f.preferences.edit()
                .putStringSet("preference_stations", new HashSet<>(f.setOfStations))
                .putBoolean("long_tab_hint", false)
                .apply();
        f.listViewHint.setVisibility(View.GONE);
        f.notifyAdapterChanged();
        return true;
    }
}
