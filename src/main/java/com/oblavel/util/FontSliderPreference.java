/*
 * Edits an integer font size with a slider, two step buttons and a live value label, persisting
 * the value as an int. Bounds come from styled attributes. sizeMap lets a named size option be
 * stored directly through selectSize. Each bind pushes the current value into the slider and
 * replaces its listeners, so a recycled view carries only this preference's handlers.
 */
package com.oblavel.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.Preference;

import com.oblavel.lockscreen.R;
import com.google.android.material.slider.Slider;

import java.util.HashMap;

import unnamed.ListOptionsRegistry;
import androidx.preference.PreferenceViewHolder;
import unnamed.SliderChangeListener;
import unnamed.SliderTouchListener;
import unnamed.StepClickListener;
import unnamed.StyleableAttributes;

public class FontSliderPreference extends Preference {
    /**
     * Maps named size options to integer sizes from XS = 8 up to XXXXXXXL = 192; keys are
     * case-sensitive, so m (14) and M (16) differ.
     */
    public static final HashMap sizeMap = new HashMap();

    static {
        sizeMap.put("XS", 8);
        sizeMap.put("xS", 10);
        sizeMap.put("S", 12);
        sizeMap.put("m", 14);
        sizeMap.put("M", 16);
        sizeMap.put("L", 20);
        sizeMap.put("XL", 24);
        sizeMap.put("XxL", 30);
        sizeMap.put("XXL", 36);
        sizeMap.put("XXXL", 48);
        sizeMap.put("XXXXL", 72);
        sizeMap.put("XXXXXL", 96);
        sizeMap.put("XXXXXxL", 120);
        sizeMap.put("XXXXXXL", 144);
        sizeMap.put("XXXXXXxL", 168);
        sizeMap.put("XXXXXXXL", 192);
    }
    public final int minValue;
    public final int maxValue;
    public boolean tracking = false;
    public int value;

    public FontSliderPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.preference_font_slider);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttributes.FONT_SLIDER_PREFERENCE);
        // Attribute index 1 gives the minimum (default 6) and index 0 the maximum (default 192),
        // which matches the largest sizeMap entry.
        minValue = a.getInteger(1, 6);
        maxValue = a.getInteger(0, 192);
        a.recycle();
    }

    public final void selectSize(String sizeOption) {
        // An option missing from sizeMap yields null, and unboxing it throws NullPointerException;
        // a valid option such as XL stores 24.
        value = (Integer) sizeMap.get(sizeOption);
        persistInt(value);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        final Slider slider = (Slider) holder.findViewById(R.id.slider);
        final ImageButton left = (ImageButton) holder.findViewById(R.id.leftButton);
        final ImageButton right = (ImageButton) holder.findViewById(R.id.rightButton);
        final TextView valueText = (TextView) holder.findViewById(R.id.slider_value);

        slider.setValueFrom(minValue);
        slider.setValueTo(maxValue);
        // The slider expects value to lie between minValue and maxValue set just above.
        slider.setValue(value);
        slider.setLabelFormatter(new ListOptionsRegistry((byte) 23));
        valueText.setText(String.valueOf(value));

        Context ctx = getContext();
        left.setContentDescription(ctx.getText(R.string.decrease_size));
        // The trailing byte tells the shared StepClickListener class which way to step: 0 for the
        // decrease button, 1 for increase.
        left.setOnClickListener(new StepClickListener(this, slider, (byte) 0));
        right.setContentDescription(ctx.getText(R.string.increase_size));
        right.setOnClickListener(new StepClickListener(this, slider, (byte) 1));

        // Old listeners are cleared first because bound views are reused, and adding without
        // clearing would stack handlers on each bind.
        slider.clearOnChangeListeners();
        slider.addOnChangeListener(new SliderChangeListener(this, valueText, (byte) 0));
        slider.clearOnSliderTouchListeners();
        slider.addOnSliderTouchListener(new SliderTouchListener(this, (byte) 0));

        TextView labelView = (TextView) holder.findViewById(android.R.id.title);
        labelView.setText(getTitle());

        ImageView iconView = (ImageView) holder.findViewById(android.R.id.icon);
        Drawable icon = getIcon();
        // Without an icon the view is GONE, so the title takes its space.
        if (icon != null) {
            iconView.setImageDrawable(getIcon());
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onSetInitialValue(Object defaultValue) {
        // A persisted int takes precedence; the fallback is minValue when no default is declared.
        value = getPersistedInt(defaultValue != null ? (Integer) defaultValue : minValue);
    }
}
