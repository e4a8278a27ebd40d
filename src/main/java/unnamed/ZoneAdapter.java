/*
 * Feeds a single-choice list with time-zone rows and narrows them by a search query. allZones
 * keeps the full list while zones holds the rows shown. The filter builds a new match list off the
 * main thread, then publishResults swaps it into zones and notifies observers. Positions from
 * getItem and indexOfValue therefore refer only to the rows currently shown.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the time-zone dialog. Each zone is {ID, short display name, city label}; a row shows
 * "city (short name)". The search filter keeps zones whose ID, name or city contains the query.
 * value is the preference's current zone ID.
 */
public final class ZoneAdapter extends BaseAdapter implements Filterable {
    public final Context context;
    public final String value;
    public final List<String[]> allZones;
    /**
     * Starts as the same list as allZones and is only ever replaced by filtering, never changed in
     * place.
     */
    public List<String[]> zones;

    public ZoneAdapter(Context context, String value, ArrayList<String[]> zones) {
        this.context = context;
        this.value = value;
        this.allZones = zones;
        this.zones = zones;
    }

    @Override
    public int getCount() {
        return zones.size();
    }

    @Override
    public String[] getItem(int position) {
        return zones.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so a zone's ID shifts whenever filtering changes the
        // shown rows.
        return position;
    }

    /** The row of the zone with this ID among the shown rows, or -1. */
    public int indexOfValue(String id) {
        for (int i = 0; i < zones.size(); i++) {
            if (zones.get(i)[0].equals(id)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given; otherwise it inflates the platform
        // single-choice item, so the list can check the row.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        String[] zone = zones.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(zone[2] + " (" + zone[1] + ")");
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<String[]> matches = new ArrayList<>();
                // A null or blank query becomes empty, which keeps every zone. Matching ignores
                // case, so "paris" matches a city label "Paris".
                String query = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ROOT);
                for (String[] zone : allZones) {
                    if (query.isEmpty() || zone[0].toLowerCase(Locale.ROOT).contains(query)
                            || zone[1].toLowerCase(Locale.ROOT).contains(query)
                            || zone[2].toLowerCase(Locale.ROOT).contains(query)) {
                        matches.add(zone);
                    }
                }
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // notifyDataSetChanged lets observers such as ZoneDataObserver check the current
                // zone's row again, because its index may have moved.
                zones = (List<String[]>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
