package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.oblavel.lockscreen.TransportationFragment;

/** A tap on a route row opens or closes it; the list handles that itself. */
public final class GroupClickListener implements ExpandableListView.OnGroupClickListener {

    public final TransportationFragment fragment;

    public GroupClickListener(TransportationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return false;
    }
}
