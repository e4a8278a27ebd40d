package com.oblavel.util;

import android.content.Context;
import android.widget.ArrayAdapter;

/** The choices of how often a video wallpaper repeats. */
public final class LoopSpinnerAdapter extends ArrayAdapter<String> {

    public LoopSpinnerAdapter(Context context, int resource, String[] entries) {
        super(context, resource, entries);
    }
}
