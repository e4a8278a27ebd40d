package com.oblavel.util;

import android.content.Context;
import android.widget.ArrayAdapter;

/** The choices of how a wallpaper image is scaled to the screen. */
public final class ScaleSpinnerAdapter extends ArrayAdapter<String> {

    public ScaleSpinnerAdapter(Context context, int resource, String[] entries) {
        super(context, resource, entries);
    }
}
