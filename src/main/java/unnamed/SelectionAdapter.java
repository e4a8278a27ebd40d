/*
 * Adapts an insertion-ordered key-to-label map to a multiple-choice list: each row shows the label
 * of the key at that position, checked when the key is in selectedKeys. Callers change
 * selectedKeys and the map directly, so the list reflects changes only after it redraws or
 * notifyDataSetChanged is called.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.HashSet;
import java.util.LinkedHashMap;

/** List of checkable items (key to label); the checked keys are in {@link #selectedKeys}. */
public final class SelectionAdapter extends BaseAdapter {
    public final LinkedHashMap<String, String> items;
    public final HashSet<String> selectedKeys = new HashSet<>();

    public SelectionAdapter(LinkedHashMap<String, String> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Copies all keys to an array on each call, so cost grows with the map size; positions
        // follow the map's insertion order.
        return items.keySet().toArray()[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when given one; every row is cast to CheckedTextView from the
        // platform multiple-choice layout.
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        String key = (String) getItem(position);
        view.setText(items.get(key));
        view.setChecked(selectedKeys.contains(key));
        return view;
    }
}
