/*
 * A Preference subclass that adds no behaviour of its own. Its four constructors only chain to the
 * superclass constructors.
 */
package com.oblavel.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

public class OpenFragmentPreference extends Preference {

    public OpenFragmentPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OpenFragmentPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public OpenFragmentPreference(Context context) {
        // Passes null attributes on to the two-argument constructor.
        this(context, null);
    }

    public OpenFragmentPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }
}
