package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ExpandableListView;
import android.widget.SearchView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Dialog of the transport stops in which a click on a stop stars or unstars it as a favourite.
 * Favourites are "routeKey|stop" strings kept in the app preferences under "favorite_stops".
 */
public class FavoriteActionHandler extends DialogOwner {
    public TabLayout tabLayout;
    /** The tabs of tabLayout, first tab first. */
    public final List<TabLayout.Tab> tabs = new ArrayList<>();
    public SearchView searchView;
    public ExpandableListView favoriteListView;
    public final Set<String> favorites = new HashSet<>();

    /** The favourite key of a stop of a route group. */
    public static String favoriteKey(LocationGroup group, LocationEntry entry) {
        return group.colorName + "|" + entry.stopId;
    }

    /** Stars the stop of the route, or unstars it when it already is a favourite. */
    public void onLocationSelected(String routeKey, String stopLabel) {
        String key = routeKey + "|" + stopLabel;
        if (!favorites.remove(key)) {
            favorites.add(key);
        }
        Context context = getContext();
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(AppPreferences.getPreferencesName(context), Context.MODE_PRIVATE);
            prefs.edit().putStringSet("favorite_stops", new HashSet<>(favorites)).apply();
        }
        if (favoriteListView != null && favoriteListView.getExpandableListAdapter() instanceof LocationListAdapter) {
            ((LocationListAdapter) favoriteListView.getExpandableListAdapter()).notifyDataSetChanged();
        }
    }
}
