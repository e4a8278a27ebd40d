package unnamed;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Filters the route groups of a {@link LocationListAdapter} by the typed text: a group stays when
 * its label (route number) starts with the text or its title (destination) contains it, ignoring
 * case. Empty text shows every group again.
 */
public final class LocationFilter extends Filter {

    public final LocationListAdapter adapter;
    public final byte kind;

    public LocationFilter(LocationListAdapter adapter, byte kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        ArrayList result = new ArrayList();
        String text = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ROOT);
        for (Object o : this.adapter.originalGroups) {
            LocationGroup group = (LocationGroup) o;
            if (text.isEmpty()
                    || (group.label != null && group.label.toLowerCase(Locale.ROOT).startsWith(text))
                    || (group.title != null && group.title.toString().toLowerCase(Locale.ROOT).contains(text))) {
                result.add(group);
            }
        }
        FilterResults results = new FilterResults();
        results.values = result;
        results.count = result.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        this.adapter.filteredGroups.clear();
        this.adapter.filteredGroups.addAll((ArrayList) results.values);
        this.adapter.groups = this.adapter.filteredGroups;
        this.adapter.notifyDataSetChanged();
    }
}
