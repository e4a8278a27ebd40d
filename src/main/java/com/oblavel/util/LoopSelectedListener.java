/*
 * Turns a spinner pick into an int saved in the fragment's preference file. The spinner position
 * indexes values, so the order of values must match the spinner's entries.
 */
package com.oblavel.util;

import android.view.View;
import android.widget.AdapterView;


/** Stores how often a video wallpaper repeats ("video_loop_count"; -1 repeats forever). */
public final class LoopSelectedListener implements AdapterView.OnItemSelectedListener {

    public final ResourceListPreference.ResourceListDialogFragment fragment;
    public final String[] values;

    public LoopSelectedListener(ResourceListPreference.ResourceListDialogFragment fragment, String[] values) {
        this.fragment = fragment;
        this.values = values;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A position outside values writes nothing, for example when the spinner has more entries
        // than values.
        if (position < 0 || position >= this.values.length) {
            return;
        }
        int count;
        try {
            // An entry such as "-1" or "3" is stored as that count; a non-numeric entry returns
            // early and keeps the stored count.
            count = Integer.parseInt(this.values[position]);
        } catch (NumberFormatException e) {
            return;
        }
        this.fragment.getPreference().getSharedPreferences().edit().putInt("video_loop_count", count).apply();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
