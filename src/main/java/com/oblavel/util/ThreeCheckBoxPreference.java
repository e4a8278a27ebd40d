/*
 * Preference row with three check boxes and three radio buttons for month, week and year, of which
 * only one group is visible depending on radioMode. onBindViewHolder looks up the views, sets
 * their checked state by matching words in the persisted string, attaches the shared listeners and
 * then applies the mode. The view fields stay null until the first bind.
 */
package com.oblavel.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.preference.Preference;

import com.oblavel.lockscreen.R;

import unnamed.ClickRouter;
import unnamed.PreferenceCheckListener;
import androidx.preference.PreferenceViewHolder;

public class ThreeCheckBoxPreference extends Preference {
    public CheckBox monthCheckBox;
    public CheckBox weekCheckBox;
    public CheckBox yearCheckBox;
    public RadioButton monthRadio;
    public RadioButton weekRadio;
    public RadioButton yearRadio;
    /**
     * Callers change this and then call updateGroupVisibility() for it to take effect.
     */
    public boolean radioMode = false;
    public View checkboxGroup = null;
    public View radioGroup = null;

    public ThreeCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.preference_three_checkbox);
    }

    // Shows either the check box group or the radio group, depending on the mode
    public final void updateGroupVisibility() {
        // The group views only exist once onBindViewHolder() has bound them, so calls made before that do
        // nothing.
        if (radioGroup == null || checkboxGroup == null) return;
        if (radioMode) {
            radioGroup.setVisibility(View.INVISIBLE);
            checkboxGroup.setVisibility(View.VISIBLE);
        } else {
            checkboxGroup.setVisibility(View.INVISIBLE);
            radioGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both listeners are created once per preference and reattached on every bind. Their byte
     * arguments are passed through as given.
     */
    public final PreferenceCheckListener checkedListener = new PreferenceCheckListener(this, (byte) 3);
    public final ClickRouter clickListener = new ClickRouter(this, (byte) 16);

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        radioGroup = holder.findViewById(R.id.radio_group);
        checkboxGroup = holder.findViewById(R.id.checkbox_group);
        monthCheckBox = (CheckBox)holder.findViewById(R.id.checkbox_1);
        weekCheckBox = (CheckBox)holder.findViewById(R.id.checkbox_2);
        yearCheckBox = (CheckBox)holder.findViewById(R.id.checkbox_3);
        monthRadio = (RadioButton)holder.findViewById(R.id.radio_button_1);
        weekRadio = (RadioButton)holder.findViewById(R.id.radio_button_2);
        yearRadio = (RadioButton)holder.findViewById(R.id.radio_button_3);
        monthCheckBox.setOnClickListener(clickListener);
        weekCheckBox.setOnClickListener(clickListener);
        yearCheckBox.setOnClickListener(clickListener);
        // Matching is by substring with a default of "Month". A stored value of "Month,Year"
        // checks the month and year boxes and both matching radios.
        String summary = getPersistedString("Month");
        monthCheckBox.setChecked(summary.contains("Month"));
        weekCheckBox.setChecked(summary.contains("Week"));
        yearCheckBox.setChecked(summary.contains("Year"));
        monthRadio.setChecked(summary.contains("Month"));
        weekRadio.setChecked(summary.contains("Week"));
        yearRadio.setChecked(summary.contains("Year"));
        // Radio listeners are attached only after setChecked, so restoring the state above does
        // not trigger them. The check boxes use click listeners, which setChecked does not fire.
        monthRadio.setOnCheckedChangeListener(checkedListener);
        weekRadio.setOnCheckedChangeListener(checkedListener);
        yearRadio.setOnCheckedChangeListener(checkedListener);
        // Runs last, once both group views are bound, so the visibility matches the current mode.
        updateGroupVisibility();
    }
}
