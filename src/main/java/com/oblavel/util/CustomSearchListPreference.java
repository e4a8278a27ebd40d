/*
 * Declares a list preference that adds nothing to ListPreference beyond its constructor.
 */
package com.oblavel.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

public class CustomSearchListPreference extends ListPreference {

    public CustomSearchListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
