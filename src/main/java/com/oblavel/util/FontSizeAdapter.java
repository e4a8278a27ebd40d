/*
 * Lists font size choices in a single-choice dialog. Each row shows the label at its position and
 * sets its text size from the value at the same position. At construction, sizeMap pairs each
 * string in the font_size_values resource with the point value at the same index in
 * font_size_point_values. getView reads point sizes from that map for three specific values.
 */
package com.oblavel.util;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.oblavel.lockscreen.R;

import java.util.HashMap;

public final class FontSizeAdapter extends BaseAdapter {

    public final HashMap<String, Integer> sizeMap = new HashMap<>();
    public final CustomLayoutListPreference.LayoutListDialogFragment owner;
    public final CharSequence[] labels;
    public final CharSequence[] values;

    public FontSizeAdapter(final CustomLayoutListPreference.LayoutListDialogFragment myOwner,
                    final CharSequence[] myValues, final CharSequence[] myLabels) {
        this.owner = myOwner;
        this.values = myValues;
        this.labels = myLabels;

        // The two resource arrays are paired by index, and the loop runs over the length of the
        // string array. The int array must therefore have at least as many entries.
        String[] valuesStringArray = this.owner.getResources().getStringArray(R.array.font_size_values);
        int[] valuesArray = this.owner.getResources().getIntArray(R.array.font_size_point_values);
        for (int i = 0; i < valuesStringArray.length; i++) {
            sizeMap.put(valuesStringArray[i], valuesArray[i]);
        }
    }

    @Override
    public int getCount() {
        return values.length;
    }

    @Override
    public Object getItem(final int position) {
        // A negative position gives null instead of a label.
        if (position >= 0) {
            return labels[position].toString();
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView,
                        final ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = this.owner.inflater.inflate(
                R.layout.select_dialog_singlechoice_material, parent, false);
        }
        String title = null;
        if (position >= 0) {
            title = labels[position].toString();
        }
        CheckedTextView text1 = view.findViewById(android.R.id.text1);
        // Every row is first reset to 16sp, because a recycled view may still carry a point size
        // from another row. Values other than the three checked below keep this default.
        text1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        if (values[position].equals("m")) {
            // The size is taken in points, not sp, from the entry in sizeMap that was paired with
            // "m".
            text1.setTextSize(TypedValue.COMPLEX_UNIT_PT, sizeMap.get("m"));
        } else if (values[position].equals("xS")) {
            text1.setTextSize(TypedValue.COMPLEX_UNIT_PT, sizeMap.get("xS"));
        } else if (values[position].equals("S")) {
            text1.setTextSize(TypedValue.COMPLEX_UNIT_PT, sizeMap.get("S"));
        }
        text1.setText(title);
        return view;
    }
}
