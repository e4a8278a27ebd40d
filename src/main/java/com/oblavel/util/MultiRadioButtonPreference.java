/*
 * Shows one of three radio-button layouts for a preference, chosen by its key: date style, digit
 * style or time style. onBindViewHolder takes four buttons from the layout, sets their labels and
 * checked state, and hides the ones it does not need. It then gives the group to a listener object
 * built with this preference. Date style reads its choice from the persisted string, while digit
 * and time style read the selectedValue field. setSelectedValue writes the field and the stored
 * string together, so the two hold the same value after it runs.
 */
package com.oblavel.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.icu.text.DateFormat;
import android.icu.text.NumberFormat;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.preference.Preference;

import com.oblavel.lockscreen.R;

import java.util.Date;
import java.util.Locale;

import unnamed.CommonUtils;
import unnamed.NumberRadioListener;
import unnamed.OutlineSpan;
import androidx.preference.PreferenceViewHolder;
import unnamed.RadioModeListener;

public class MultiRadioButtonPreference extends Preference {
    /**
     * Only setSelectedValue writes this field in this class. While it is null, none of the equals
     * checks for digit or time style match, so no button of those layouts starts checked.
     */
    public String selectedValue;

    public MultiRadioButtonPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must provide title, radio_group and radio_button_1 to radio_button_4, because
        // onBindViewHolder uses each of them without a null check.
        setLayoutResource(R.layout.preference_multi_radio_with_header);
    }

    public final void setSelectedValue(String value) {
        // Assigning inside the call keeps the field and the stored string equal. persistString
        // stores the value only when the preference is persistent.
        persistString(selectedValue = value);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        TextView title = (TextView) holder.findViewById(R.id.title);
        RadioGroup radioGroup = (RadioGroup) holder.findViewById(R.id.radio_group);
        RadioButton button1 = (RadioButton) holder.findViewById(R.id.radio_button_1);
        RadioButton button2 = (RadioButton) holder.findViewById(R.id.radio_button_2);
        RadioButton button3 = (RadioButton) holder.findViewById(R.id.radio_button_3);
        RadioButton button4 = (RadioButton) holder.findViewById(R.id.radio_button_4);

        String prefKey = getKey();
        Context context = getContext();
        if ("date_style".equals(prefKey)) {
            title.setText(R.string.date_style_title);
            context.getResources();
            // The locale comes from the system configuration, not from the app context, so the
            // sample follows the device language.
            Locale locale = Resources.getSystem().getConfiguration().getLocales().get(0);
            // Formats today's month and day in that locale as a sample for the case test below.
            String todayDate = DateFormat.getPatternInstance("MMMd", locale).format(new Date());
            // If upper-casing leaves the sample unchanged, for example when it holds only digits
            // and caseless characters, there are two choices: hide and show. Otherwise there are
            // three: none, lowercase and uppercase.
            if (todayDate.toUpperCase(locale).equals(todayDate)) {
                button1.setText(R.string.hide);
                button2.setText(R.string.show);
                button3.setVisibility(View.GONE);
                button4.setVisibility(View.GONE);

            } else {
                button1.setText(R.string.none);
                button2.setText(R.string.lowercase);
                button3.setText(R.string.uppercase);
                button4.setVisibility(View.GONE);
            }
            // The first button matches the default this read falls back to. In the two-button
            // layout a stored "Lower" checks the "show" button, and a stored "Upper" checks the
            // hidden third button.
            String persistedValue = getPersistedString("");
            button1.setChecked("".equals(persistedValue));
            button2.setChecked("Lower".equals(persistedValue));
            button3.setChecked("Upper".equals(persistedValue));
            // The same listener class serves time style with argument 1, while date style passes
            // 0.
            radioGroup.setOnCheckedChangeListener(new RadioModeListener(this, (byte) 0));
        } else if ("digit_style".equals(prefKey)) {
            title.setVisibility(View.GONE);
            // The lock suffix is added only when CommonUtils.hasPurchaseToken returns false. It
            // appears on option 4 and on the italic form of option 3.
            String lock = CommonUtils.hasPurchaseToken(context) ? "" : "🔒";
            // Formats 12 in the system locale. If the result is exactly "12", option 3 becomes an
            // italic "Arabic2" sample. Otherwise option 3 shows the locale's own digits and stands
            // for "LocaleNumber".
            String localeString = NumberFormat.getNumberInstance(Resources.getSystem().getConfiguration().getLocales().get(0)).format(12);

            // option 1
            SpannableString systemString = new SpannableString(" ");
            // Every label gets an OutlineSpan over its whole length. Option 1's text is a single
            // space.
            systemString.setSpan(new OutlineSpan((byte) 0), 0, systemString.length(), 0);
            button1.setText(systemString);
            button1.setChecked("".equals(selectedValue));

            // option 2
            SpannableString arabicString = new SpannableString("12");
            arabicString.setSpan(new OutlineSpan((byte) 0), 0, arabicString.length(), 0);
            button2.setText(arabicString);
            // When the locale already formats as "12", option 3 does not stand for "LocaleNumber",
            // so a stored "LocaleNumber" checks option 2 instead.
            if ("12".equals(localeString) && "LocaleNumber".equals(selectedValue))
                button2.setChecked(true);
            else
                button2.setChecked("Arabic".equals(selectedValue));

            // option 3
            SpannableString arabicString2;
            if (!"12".equals(localeString)) {
                arabicString2 = new SpannableString(localeString);
                button3.setChecked("LocaleNumber".equals(selectedValue));
            } else {
                arabicString2 = new SpannableString("12" + lock);
                arabicString2.setSpan(new StyleSpan(Typeface.ITALIC), 0, arabicString2.length(), 0);
                button3.setChecked("Arabic2".equals(selectedValue));
            }
            // Added in both branches after the text is fixed, so the span covers the whole label,
            // including any lock.
            arabicString2.setSpan(new OutlineSpan((byte) 0), 0, arabicString2.length(), 0);
            button3.setText(arabicString2);

            // option 4
            SpannableString romanString = new SpannableString("XII" + lock);
            romanString.setSpan(new StyleSpan(Typeface.ITALIC), 0, romanString.length(), 0);
            romanString.setSpan(new OutlineSpan((byte) 0), 0, romanString.length(), 0);
            button4.setText(romanString);
            button4.setChecked("Roman".equals(selectedValue));
            // Receives the same localeString that decided option 3's meaning above.
            radioGroup.setOnCheckedChangeListener(new NumberRadioListener(this, localeString));
        } else if ("time_style".equals(prefKey)) {
            title.setVisibility(View.GONE);
            SpannableString option12;
            option12 = new SpannableString("12 ");
            // Only the two digits are outlined; the trailing space stays plain.
            option12.setSpan(new OutlineSpan((byte) 0), 0, 2, 0);
            button1.setText(option12);
            button1.setChecked("12hour".equals(selectedValue));

            SpannableString option24 = new SpannableString("24 ");
            option24.setSpan(new OutlineSpan((byte) 0), 0, 2, 0);
            button2.setText(option24);
            button2.setChecked("24hour".equals(selectedValue));

            button3.setVisibility(View.GONE);
            button4.setVisibility(View.GONE);

            radioGroup.setOnCheckedChangeListener(new RadioModeListener(this, (byte) 1));
        }
    }
}
