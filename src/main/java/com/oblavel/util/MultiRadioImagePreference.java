/*
 * Shows up to four icon radio buttons whose options depend on the key: alignment, frame style or
 * day style. The constructor reads four icon resource ids from styled attributes. onBindViewHolder
 * picks the value and label lists, reads the stored choice, and checks the matching button. It
 * also attaches icons and content descriptions and removes buttons past the option count.
 * radioButtons keeps the bound buttons so setHiddenIndex can hide one later, and hiddenIndex keeps
 * that choice so every bind applies it again.
 */
package com.oblavel.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.preference.Preference;

import com.oblavel.lockscreen.R;

import unnamed.CommonUtils;
import unnamed.FilterCheckListener;
import androidx.preference.PreferenceViewHolder;
import unnamed.StyleableAttributes;

public class MultiRadioImagePreference extends Preference {
    public int[] optionLabelResIds;
    /**
     * Each shown option needs a non-zero id here, because onBindViewHolder loads and sizes the
     * drawable without a check.
     */
    public final int[] iconResIds = new int[4];
    public String selectedOption;
    public String[] optionValues;
    /**
     * Sized from iconResIds, so both arrays have four slots. A slot is null before the first bind
     * and for options past optionValues.length.
     */
    public final RadioButton[] radioButtons = new RadioButton[iconResIds.length];
    /**
     * -1 matches no index, so no button is hidden.
     */
    public int hiddenIndex = -1;

    public MultiRadioImagePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.preference_multi_radio);
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, StyleableAttributes.MULTI_RADIO_IMAGE_ATTRS, 0, 0);
        try {
            // Indexes 4 to 7 are positions in StyleableAttributes.MULTI_RADIO_IMAGE_ATTRS; 0 is
            // the fallback when an icon is not set.
            iconResIds[0] = ta.getResourceId(4, 0);
            iconResIds[1] = ta.getResourceId(5, 0);
            iconResIds[2] = ta.getResourceId(6, 0);
            iconResIds[3] = ta.getResourceId(7, 0);
            boolean hide1 = ta.getBoolean(0, false);
            boolean hide2 = ta.getBoolean(1, false);
            boolean hide3 = ta.getBoolean(2, false);
            boolean hide4 = ta.getBoolean(3, false);
        } finally {
            // Recycled in finally so the TypedArray is returned even if a read throws.
            ta.recycle();
        }
    }

    public final void setHiddenIndex(int hiddenIndex) {
        // Null slots are skipped. The index is still stored, so the next bind hides the right
        // button.
        for (int i = 0; i < radioButtons.length; i++) {
            if (radioButtons[i] != null) {
                if (hiddenIndex == i)
                    radioButtons[i].setVisibility(View.GONE);
                else
                    radioButtons[i].setVisibility(View.VISIBLE);
            }
        }
        this.hiddenIndex = hiddenIndex;
    }

    public final void setSelectedOption(String selectedOption) {
        persistString(this.selectedOption = selectedOption);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        String prefKey = getKey();
        // Only these three keys set optionValues and labels. With any other key, the loop below
        // depends on an earlier bind having set them.
        if ("alignment".equals(prefKey)) {
            // "Center" and "CENTER" are different values with the same label, so the stored string
            // decides whether button 2 or button 3 is checked.
            optionValues = new String[]{"Start", "Center", "CENTER", "End"};
            optionLabelResIds = new int[]{R.string.start, R.string.center, R.string.center, R.string.end};
            selectedOption = getPersistedString("Center");
        } else if ("frame_style".equals(prefKey)) {
            optionValues = new String[]{"None", "Square", "Circle"};
            optionLabelResIds = new int[]{R.string.none, R.string.square, R.string.circle};
            selectedOption = getPersistedString("Square");
        } else if ("day_style".equals(prefKey)) {
            optionValues = new String[]{"Rectangle", "Square", "Lunar"};
            optionLabelResIds = new int[]{R.string.rectangle, R.string.square, R.string.lunar};
            selectedOption = getPersistedString("Square");
        }

        // Starts at 1, so a stored value that matches nothing checks the second button. For frame
        // style, a stored "Circle" gives index 2.
        int selectedIndex = 1;
        for (int i = 0; i < optionValues.length; i++) {
            String value = optionValues[i];
            if (value.equals(selectedOption)) {
                selectedIndex = i;
            }
        }

        float iconSizeInDp = 40;
        // Converts 40 dp with the system display metrics; at density 2.0 this gives 80 px. The int
        // cast drops any fraction.
        float iconSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconSizeInDp, Resources.getSystem().getDisplayMetrics());
        int iconSize = (int) iconSizePx;

        RadioGroup radioGroup = (RadioGroup) holder.findViewById(R.id.radio_group);
        for (int i = 0; i < iconResIds.length; i++) {
            if (i == 0) radioButtons[i] = (RadioButton) holder.findViewById(R.id.radio_button1);
            else if (i == 1)
                radioButtons[i] = (RadioButton) holder.findViewById(R.id.radio_button2);
            else if (i == 2)
                radioButtons[i] = (RadioButton) holder.findViewById(R.id.radio_button3);
            else
                radioButtons[i] = (RadioButton) holder.findViewById(R.id.radio_button4);

            // Buttons past the option count, such as the fourth for frame style, are hidden and
            // their slot is set to null so setHiddenIndex skips them.
            if (i < optionValues.length) {
                View view = radioButtons[i];
                int labelResId = optionLabelResIds[i];
                view.setContentDescription(getContext().getString(labelResId));
                radioButtons[i].setChecked(selectedIndex == i);
                Drawable icon = getContext().getDrawable(iconResIds[i]);
                icon.setBounds(0, 0, iconSize, iconSize);
                // The icon goes in the right-hand drawable slot. setCompoundDrawables uses the
                // bounds set just above.
                radioButtons[i].setCompoundDrawables(null, null, icon, null);
                // Only the third day-style option gets the lock text, and only when
                // CommonUtils.hasPurchaseToken returns false.
                if ("day_style".equals(prefKey) && i == 2 && !CommonUtils.hasPurchaseToken(getContext()))
                    radioButtons[i].setText("\uD83D\uDD12"); // lock
            } else {
                radioButtons[i].setVisibility(View.GONE);
                radioButtons[i] = null;
            }
        }

        radioGroup.setOnCheckedChangeListener(new FilterCheckListener(this, (byte) 1));
        // Applies the stored hidden index to the newly bound buttons.
        setHiddenIndex(hiddenIndex);
    }
}
