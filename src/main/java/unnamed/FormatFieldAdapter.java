package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Lists the fields a format can use: each row shows the entry text; the value at the same
 * index is what gets inserted into the format.
 */
public final class FormatFieldAdapter extends BaseAdapter {

    public Context context;
    public CharSequence[] entries;
    public CharSequence[] values;

    @Override
    public int getCount() {
        return this.entries == null ? 0 : this.entries.length;
    }

    @Override
    public Object getItem(int position) {
        return this.values[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(this.entries[position]);
        return view;
    }
}
