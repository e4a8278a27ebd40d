/*
 * Shows a radio group of three buttons for a stored text value and checks the button whose value
 * ("Month", "Week" or "Month,Week") equals the persisted string, which defaults to "Month". A
 * value matching none leaves all buttons unchecked.
 */
package com.oblavel.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.oblavel.lockscreen.R;

import listeners.CheckedChangeListener;

public class TwoRadioButtonPreference extends Preference {
    public RadioButton weekButton;
    public RadioButton monthButton;
    public RadioButton monthWeekButton;
    public int buttonCount = 3;

    public TwoRadioButtonPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.preference_two_radio_buttons);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        RadioGroup radioGroup = (RadioGroup) holder.findViewById(R.id.radio_group);
        monthButton = (RadioButton) holder.findViewById(R.id.radio_button_1);
        weekButton = (RadioButton) holder.findViewById(R.id.radio_button_2);
        monthWeekButton = (RadioButton) holder.findViewById(R.id.radio_button_3);
        // INVISIBLE keeps the hidden button's space in the layout; values other than 2 or 3 leave
        // the layout's own visibility.
        if (buttonCount == 2) {
            monthWeekButton.setVisibility(View.INVISIBLE);
        } else if (buttonCount == 3) {
            monthWeekButton.setVisibility(View.VISIBLE);
        }
        // The listener is attached before the buttons are checked, so restoring the value can
        // notify it.
        radioGroup.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));

        String repeatValue = getPersistedString("Month");
        monthButton.setChecked("Month".equals(repeatValue));
        weekButton.setChecked("Week".equals(repeatValue));
        monthWeekButton.setChecked("Month,Week".equals(repeatValue));
    }
}
