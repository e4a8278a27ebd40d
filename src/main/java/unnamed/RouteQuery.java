/*
 * Adapts a route's stop list to a single-choice list. The row count follows entries, and each row
 * is inflated once and then reused. A row's text is its 1-based position, a dot and the entry, and
 * anything after the entry's first line break is shrunk and greyed. Of the fields, only context
 * and entries are read here.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.oblavel.lockscreen.R;

/**
 * The stops of a route, in order, for choosing a destination: each row shows the stop number
 * and name (entries[i]); a second line of the entry, if any, is drawn small and grey.
 */
public final class RouteQuery extends BaseAdapter {

    public Context context;
    public CharSequence[] entries;
    public CharSequence[] entryValues;
    public Vector2D[] routeStops;
    public int selectedIndex = -1;
    public int direction;

    @Override
    public int getCount() {
        // A null entries array shows an empty list instead of failing.
        return this.entries == null ? 0 : this.entries.length;
    }

    @Override
    public Object getItem(int position) {
        return this.entries[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the row position.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.select_dialog_singlechoice_material, parent, false);
        }
        CheckedTextView text = (CheckedTextView) view.findViewById(android.R.id.text1);
        // The number is the position plus one, so position 0 with entry "Stop\nnote" shows
        // NumberFormatter's form of 1, then ". Stop\nnote".
        String entry = NumberFormatter.format(position + 1) + ". " + this.entries[position];
        SpannableString span = new SpannableString(entry);
        int lineBreak = entry.indexOf('\n');
        if (lineBreak >= 0) {
            // Both spans run from just after the first line break to the end, so only the second
            // line and beyond are scaled to 0.8 and coloured grey.
            span.setSpan(new RelativeSizeSpan(0.8f), lineBreak + 1, entry.length(), 0);
            span.setSpan(new ForegroundColorSpan(Color.GRAY), lineBreak + 1, entry.length(), 0);
        }
        text.setText(span);
        return view;
    }
}
