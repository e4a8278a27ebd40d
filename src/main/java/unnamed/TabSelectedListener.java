/*
 * Writes straight into the fragment's selectedTab field and preferences, so the fragment and this
 * listener share that state; unselect and reselect do nothing.
 */
package unnamed;

import com.google.android.material.tabs.TabLayout;
import com.oblavel.lockscreen.TransportationFragment;

/** A company tab of the stop list: selecting it stores it as "company_filter" and reloads. */
public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {

    public final TransportationFragment fragment;
    public final byte kind;

    public TabSelectedListener(TransportationFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Object tag = tab.getTag();
        // Untagged tabs are ignored, and so is a tag equal to the current filter, so selecting the
        // active company causes no reload.
        if (tag == null || tag.equals(this.fragment.selectedTab)) {
            return;
        }
        this.fragment.selectedTab = tag.toString();
        // apply() stores the filter asynchronously, without blocking the UI thread.
        this.fragment.preferences.edit().putString("company_filter", tag.toString()).apply();
        this.fragment.loadNearbyStops(false);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
