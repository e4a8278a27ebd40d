/*
 * Handles the collapse of an expandable list group by cancelling that group's pending call, if one
 * exists. It then hides the route info text and clears the fragment's stops-loaded flag.
 */
package unnamed;

import android.widget.ExpandableListView;

import com.oblavel.lockscreen.TransportationFragment;

public final class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
   public final TransportationFragment fragment;

   public GroupCollapseListener(TransportationFragment fragment) {
      this.fragment = fragment;
   }

   @Override // android.widget.ExpandableListView.OnGroupCollapseListener
   public final void onGroupCollapse(int groupPosition) {
      TransportationFragment fragment = this.fragment;
      // The group position indexes visibleStopKeys, and the key found there selects the call.
      String key = (String)fragment.visibleStopKeys.get(groupPosition);
      // remove both returns the call and drops its map entry; a null result means no call was
      // pending.
      RealCall request = fragment.activeCalls.remove(key);
      if (request != null) {
         request.cancel();
      }

      // 8 is View.GONE, so the view also gives up its layout space.
      fragment.routeInfoTextView.setVisibility(8);
      fragment.stopsLoaded = false;
   }
}
