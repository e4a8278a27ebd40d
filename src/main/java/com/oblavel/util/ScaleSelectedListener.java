/*
 * Maps a spinner position to the entry at the same index of the image_scale_values array, saves
 * that string, and makes the fragment's list rebind.
 */
package com.oblavel.util;

import android.view.View;
import android.widget.AdapterView;

import com.oblavel.lockscreen.R;

/** Stores the chosen wallpaper scale ("image_wallpaper_scale") and redraws the previews. */
public final class ScaleSelectedListener implements AdapterView.OnItemSelectedListener {

    public final ResourceListPreference.ResourceListDialogFragment fragment;

    public ScaleSelectedListener(ResourceListPreference.ResourceListDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The array is loaded on every selection, and its order must match the spinner's entries:
        // position 2 stores values[2].
        String[] values = parent.getResources().getStringArray(R.array.image_scale_values);
        if (position < 0 || position >= values.length) {
            return;
        }
        this.fragment.getPreference().getSharedPreferences().edit().putString("image_wallpaper_scale", values[position]).apply();
        // When listAdapter is not set yet, only the preference is saved.
        if (this.fragment.listAdapter != null) {
            this.fragment.listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
