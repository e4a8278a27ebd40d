/*
 * Renders each row of a single-choice style list as a CheckedTextView whose text previews the
 * style named by the row's value: plain, outlined, highlighted, on a translucent backdrop, as flip
 * badges, or with neon digit spans. Row text and values come from the inherited entries and
 * entryValues arrays. The inherited lockedValues list and lockInverted flag decide whether the
 * prefix string is put in front of the label. The dialog fragment supplies the Context used for
 * inflation and for creating DigitSpans.
 */
package com.oblavel.util;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.oblavel.lockscreen.R;

import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.DigitSpan;
import unnamed.FontCache;
import unnamed.StringUtil;
import unnamed.TextBadgeSpan;

/**
 * <p> It extends the <i>BaseListAdapter</i> class
 */
public final class CustomLayoutListAdapter extends BaseListAdapter {
    /**
     * Fragment whose requireContext() inflates rows and builds DigitSpans; that call throws if the
     * fragment is not attached, so rows must be built while the dialog is shown.
     */
    public final CustomLayoutListPreference.LayoutListDialogFragment preference;

    /**
     * This constructs a new CustomLayoutListAdapter object with the given ListPreferenceFragment
     * instance object that the items array of values and labels in the list with
     *
     * @param preference listPreferenceFragment instance object
     */
    public CustomLayoutListAdapter(CustomLayoutListPreference.LayoutListDialogFragment preference, Context context, CharSequence[] values, CharSequence[] labels, List lockedValues, boolean disableListItem, String ampm) {
        // Every instance uses the material single-choice row layout, which holds the
        // android.R.id.text1 CheckedTextView that getView looks up.
        super(context, R.layout.select_dialog_singlechoice_material, values, labels, lockedValues, disableListItem, ampm, true, false);
        this.preference = preference;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Ellipsizing and single-line mode are set only when a row is first inflated, because a
        // recycled view keeps those settings.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)preference.requireContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(resource, parent, false);
            CheckedTextView textView = ((CheckedTextView) convertView.findViewById(android.R.id.text1));
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setSingleLine();
        }
        // Applied on every bind, recycled or not, so every row has the same grey backdrop behind
        // its white preview text.
        convertView.setBackgroundColor(0xFF808080);

        SpannableString spannable;
        String text = entries[position].toString();
        CheckedTextView textView = (convertView.findViewById(android.R.id.text1));
        // Size, shadow and colour are reset on each bind because a recycled view may still carry
        // the outline shadow or contrast colour of the row it showed before.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        textView.setShadowLayer(0, 0, 0, 0);
        textView.setTextColor(Color.WHITE);
        int i;
        String value = entryValues[position].toString();
        // For example, a locked value with lockInverted false gets the prefix, and a locked value
        // with lockInverted true does not.
        boolean locked = lockedValues.contains(entryValues[position].toString());
        // The prefix is shown when the lock state differs from the inversion flag
        if (locked != lockInverted) {
            text = StringUtil.concat(prefix, text);
        }
        if(value.equals("")){
            textView.setText(text);
        }
        else if(value.equals("outline")){
            textView.setTextColor(Color.WHITE);
            // A radius of 3 with zero offset draws a black halo evenly around the white glyphs.
            textView.setShadowLayer(3, 0, 0, Color.BLACK);
            textView.setText(text);
        }
        else if(value.equals("highlight")) {
            spannable = new SpannableString(text);
            spannable.setSpan(new BackgroundColorSpan(Color.WHITE), 0,
                    text.length(), 0);
            // The text colour is the first colour of the pair that FontCache.contrastColors
            // returns for a white background, so the label stays readable on the white span.
            textView.setTextColor(((Integer) FontCache.contrastColors(0xFFFFFFFF, 0).first).intValue());
            textView.setText(spannable);
        }
        else if(value.equals("translucent")) {
            spannable = new SpannableString(text);
            spannable.setSpan(new BackgroundColorSpan(0x80404040), 0,
                    text.length(), 0);
            textView.setText(spannable);
        }
        else if(value.equals("flip")) {
            // A sample time is appended so the preview always has digits to badge.
            text = StringUtil.concat(text, " 12 00");
            spannable = new SpannableString(text);
            // Digits are grouped in runs of at most two, and i jumps past a pair. For "Flip 12
            // 00", badges cover "12" at 5..7 and "00" at 8..10, while "123" would give "12" and
            // "3".
            for (i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if (c >= '0' && c <= '9') {
                    int end = i;
                    if (i + 1 < text.length() &&
                            text.charAt(i + 1) >= '0' &&
                            text.charAt(i + 1) <= '9') {
                        end++;
                    }
                    spannable.setSpan(new TextBadgeSpan(text.substring(i, end + 1), Color.WHITE, Color.BLACK, null), i, end + 1, 0);
                    i = end;
                }
            }
            textView.setText(spannable);
        }
        else if(value.startsWith("neon")) {
            // "neon2" gives style 2 with the time, "neon3" gives style 3 without it, "neon4" gives
            // style 4 with it, and any other "neon" value gives style 1 with it.
            String withTime = StringUtil.concat(text, " 12 00");
            int style = 2;
            if(value.equals("neon2")) {
                text = withTime;
            } else if(value.equals("neon3")) {
                style = 3;
            } else if(value.equals("neon4")) {
                style = 4;
                text = withTime;
            } else {
                style = 1;
                text = withTime;
            }
            spannable = new SpannableString(text);
            // Style 3 uses one DigitSpan from just after the first occurrence of the prefix to the
            // end, or over the whole text when the prefix is absent. The other styles use one span
            // per digit pair.
            if(style == 3) {
                int start = 0;
                int timeStart = text.indexOf(prefix);
                if(timeStart >= 0) {
                    start = timeStart + prefix.length();
                }
                spannable.setSpan(new DigitSpan(preference.requireContext(), style, false), start, text.length(), 0);
            } else {
                for (i = 0; i < text.length(); i++) {
                    char c = text.charAt(i);
                    if (c >= '0' && c <= '9') {
                        int end = i;
                        if (i + 1 < text.length() &&
                                text.charAt(i + 1) >= '0' &&
                                text.charAt(i + 1) <= '9') {
                            end++;
                        }
                        spannable.setSpan(new DigitSpan(preference.requireContext(), style, true), i, end + 1, 0);
                        i = end;
                    }
                }
            }
            textView.setText(spannable);
        }
        return convertView;
    }
    @Override
    public final boolean isEnabled(int position) {
        // Every row is clickable, including locked or prefixed ones.
        return true;
    }
}
