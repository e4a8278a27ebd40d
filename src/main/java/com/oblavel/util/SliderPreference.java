/*
 * Shows a Material Slider together with its current value as text. The range and step are read
 * once from styled attributes in the constructor. The value is loaded from storage in
 * onSetInitialValue and pushed into the slider on every bind. Changes go to a SliderValueListener
 * that gets this preference and the value label.
 */
package com.oblavel.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.Preference;

import com.oblavel.lockscreen.R;
import com.google.android.material.slider.Slider;

import androidx.preference.PreferenceViewHolder;
import unnamed.SliderValueListener;
import unnamed.StyleableAttributes;

public class SliderPreference extends Preference {
    public final int minValue;
    public final int maxValue;
    public final int stepSize;
    /**
     * Not clamped here, so it must lie within minValue to maxValue and on a step for the slider to
     * accept it.
     */
    public int value;

    public SliderPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.preference_slider);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttributes.SLIDER_ATTRS);
        // In SLIDER_ATTRS, index 1 is the minimum and index 0 the maximum. The defaults give a
        // range of 0 to 100 with step 1.
        minValue = typedArray.getInteger(1, 0);
        maxValue = typedArray.getInteger(0, 100);
        stepSize = typedArray.getInteger(2, 1);
        typedArray.recycle();
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        Slider slider = (Slider) holder.findViewById(R.id.slider);
        TextView valueText = (TextView) holder.findViewById(R.id.slider_value);

        // Set min and max values
        slider.setValueFrom(minValue);
        slider.setValueTo(maxValue);

        // Set step size
        slider.setStepSize(stepSize);

        // Set current value
        slider.setValue(value);

        // Update TextView with current value
        valueText.setText(String.valueOf(value));

        // Set listener for value changes
        slider.clearOnChangeListeners();
        // The listeners were cleared first because a recycled view may still hold a listener from
        // an earlier bind, which would fire as well.
        slider.addOnChangeListener(new SliderValueListener(this, valueText, (byte) 1));

        // Bind title
        TextView titleText = (TextView) holder.findViewById(android.R.id.title);
        titleText.setText(getTitle());

        // Bind icon
        ImageView iconView = (ImageView) holder.findViewById(android.R.id.icon);
        // The icon view is hidden when the preference has no icon, so it takes no space.
        if (getIcon() != null) {
            iconView.setImageDrawable(getIcon());
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // A default missing from XML gives 0.
        return a.getInt(index, 0);
    }

    @Override
    public final void onSetInitialValue(Object defaultValue) {
        // A null default, meaning none in XML, also gives 0; a stored int takes precedence over
        // it.
        int defaultInt = defaultValue == null ? 0 : (int)defaultValue;
        value = getPersistedInt(defaultInt);
    }
}
