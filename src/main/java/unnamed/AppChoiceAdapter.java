/*
 * Backs a single-choice list of LauncherAppInfo rows. The adapter shows a filtered copy while
 * allItems keeps the full list, so each filter pass searches every item again rather than the last
 * result. Rows show packageName as text and an icon loaded on demand. A row is checked when its
 * label equals value, and indexOfValue finds that row's position among the shown rows.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.Filter;
import android.widget.ImageView;

import com.oblavel.lockscreen.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Single-choice list of launchable apps (and app actions) with their icons; the row whose target
 * equals the current value is checked. Filterable by name.
 */
public final class AppChoiceAdapter extends ArrayAdapter<LauncherAppInfo> {
    public final String value;
    public final List<LauncherAppInfo> allItems;
    /**
     * Matching ignores case and surrounding spaces. A null or blank query keeps every item.
     * Otherwise an item is kept when its packageName or its label contains the query; null fields
     * never match.
     */
    public final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String query = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ROOT);
            ArrayList<LauncherAppInfo> kept = new ArrayList<>();
            for (LauncherAppInfo item : allItems) {
                if (query.isEmpty() || (item.packageName != null && item.packageName.toLowerCase(Locale.ROOT).contains(query))
                        || (item.label != null && item.label.toLowerCase(Locale.ROOT).contains(query))) {
                    kept.add(item);
                }
            }
            FilterResults results = new FilterResults();
            results.values = kept;
            results.count = kept.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Notification is off while clearing and refilling, so observers get one change event
            // after addAll instead of one per step.
            setNotifyOnChange(false);
            clear();
            addAll((List<LauncherAppInfo>) results.values);
            notifyDataSetChanged();
        }
    };

    public AppChoiceAdapter(Context context, String value, List<LauncherAppInfo> items) {
        // The superclass gets its own copy, which filtering clears and refills, so allItems keeps
        // every item.
        super(context, R.layout.checkbox_icon_item, new ArrayList<>(items));
        this.value = value;
        this.allItems = new ArrayList<>(items);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /** Position of the item whose target equals the value, or -1. */
    public final int indexOfValue(String target) {
        // Searches only the currently shown rows, so a value that the filter removed gives -1.
        for (int i = 0; i < getCount(); i++) {
            LauncherAppInfo item = getItem(i);
            if (item != null && item.label != null && item.label.equals(target)) return i;
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.checkbox_icon_item, parent, false);
        LauncherAppInfo item = getItem(position);
        CheckedTextView name = row.findViewById(R.id.checked_name);
        ImageView icon = row.findViewById(R.id.icon_view);
        // INVISIBLE keeps the color swatch's space in the row, while GONE drops the second icon's
        // space entirely.
        row.findViewById(R.id.icon_view2).setVisibility(View.GONE);
        row.findViewById(R.id.icon_color).setVisibility(View.INVISIBLE);
        // The icon is loaded once from the activity info and cached on the item. An item with
        // neither an icon nor activity info shows no icon.
        if (item.icon == null && item.activityInfo != null) {
            item.icon = item.activityInfo.loadIcon(getContext().getPackageManager());
        }
        icon.setImageDrawable(item.icon);
        name.setText(item.packageName);
        name.setChecked(item.label != null && item.label.equals(value));
        return row;
    }
}
