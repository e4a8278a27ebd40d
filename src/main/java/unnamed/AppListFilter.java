/*
 * Filters an AppListAdapter's label keys against a query and replaces the adapter's shown keys
 * with the matches. A key matches when its own text contains the query, or when any entry indexed
 * under it has a display name containing it. That name comes from packageName; when packageName is
 * null, it is loaded from the activity info and stored back into packageName, so later passes skip
 * the load.
 */
package unnamed;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Filter of the app lists: keeps the rows whose package name or app label contains the query
 * (case-insensitive); an empty query keeps all rows.
 */
public final class AppListFilter extends Filter {
    public final AppListAdapter adapter;
    public final byte kind;

    public AppListFilter(AppListAdapter adapter, byte kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    protected final FilterResults performFiltering(CharSequence constraint) {
        String query = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ROOT);
        ArrayList<String> kept = new ArrayList<>();
        // Iterates adapter.labels, the full key list, not the rows currently shown.
        for (String key : adapter.labels) {
            if (query.isEmpty() || matches(key, query)) kept.add(key);
        }
        FilterResults results = new FilterResults();
        results.values = kept;
        results.count = kept.size();
        return results;
    }

    private boolean matches(String key, String query) {
        if (key.toLowerCase(Locale.ROOT).contains(query)) return true;
        // A key without an index list can only match on its own text.
        List<Integer> indexes = adapter.indexesByLabel.get(key);
        if (indexes == null) return false;
        for (Integer index : indexes) {
            LauncherAppInfo entry = adapter.entries.get(index);
            String label = entry.packageName;
            if (label == null && entry.activityInfo != null) {
                label = entry.activityInfo.loadLabel(adapter.packageManager).toString();
                entry.packageName = label;
            }
            if (label != null && label.toLowerCase(Locale.ROOT).contains(query)) return true;
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected final void publishResults(CharSequence constraint, FilterResults results) {
        // Notification is off during clear and addAll, so observers see one change after the new
        // keys are in place.
        adapter.setNotifyOnChange(false);
        adapter.clear();
        adapter.addAll((List<String>) results.values);
        adapter.notifyDataSetChanged();
    }
}
