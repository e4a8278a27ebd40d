/*
 * Supplies the rows of the font picker. Each row is a CheckedTextView drawn in the FontCache
 * typeface that has the row's name. Rows start with a two-digit number and, for names in
 * purchasedNames, a marker. The "select font file" entry is a special row that has neither. The
 * row text comes from sortMode, which SortModeChangeListener sets, and from the dialog's dataType.
 * fontNames is the same list that FontDeleteSwipeListener removes entries from, so any change to
 * it must be followed by notifyDataSetChanged.
 */
package com.oblavel.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.icu.text.DateFormat;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.oblavel.lockscreen.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.AppPreferences;
import unnamed.CustomTypefaceSpan;
import unnamed.FontCache;
import unnamed.StringUtil;
import unnamed.StringUtils;
import unnamed.StringUtils2;

/**
 * Font list rows, each drawn in its own typeface. The row text depends on sortMode and the
 * dialog's dataType.
 */
public final class FontListAdapter extends BaseAdapter {
    public final FontPreference.FontPickerDialog owner;
    /**
     * Names in this list get a locked marker in front of their row text.
     */
    public final List<String> purchasedNames;
    public final List<String> fontNames;
    /**
     * This position is drawn as checked. It is fixed when the adapter is built.
     */
    public final int selectedIndex;
    public final Locale locale;
    public String sortMode = "Name";

    public FontListAdapter(final FontPreference.FontPickerDialog myOwner,
                    final ArrayList<String> myFontNames,
                    final List<String> myPurchasedNames,
                    final int myIndex) {
        this.owner = myOwner;
        Resources resources = myOwner.getContext().getResources();
        // Takes the first locale of the system configuration, not the app's configuration. It is
        // used for the battery digits and the date and time sample.
        this.locale = Resources.getSystem().
            getConfiguration().getLocales().get(0);
        this.fontNames = myFontNames;
        this.purchasedNames = myPurchasedNames;
        this.selectedIndex = myIndex;
    }

    @Override
    public int getCount() {
        return fontNames.size();
    }

    @Override
    public Object getItem(final int position) {
        Context context = this.owner.getContext();
        FontCache typefaces = FontCache.getInstance(
                context.getApplicationContext());
        // Returns the Typeface that FontCache finds for the name, not the name string itself.
        return typefaces.getTypefaceByName(this.fontNames.get(position));
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView,
                        final ViewGroup parent) {
        View view = convertView;
        FontPreference.FontPickerDialog dialog
                = this.owner;
        // Ellipsizing and the first single-line setting are applied only to newly inflated views.
        // Recycled views keep whatever the last bind left on them.
        if (view == null) {
            LayoutInflater inflater = dialog.inflater;
            view = inflater.inflate(R.layout.list_view_swipe_row, parent,
                false);
            CheckedTextView textView = view.findViewById(R.id.txt_data);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setSingleLine();
        }
        CheckedTextView checkedTextView = view.findViewById(R.id.txt_data);
        checkedTextView.setChecked(this.selectedIndex == position);
        // This sentinel row uses a fixed typeface and is allowed to wrap. Its text is prefixed
        // when the stored purchase_token is empty, which is also the default when no token is
        // stored. It returns early, so it gets no number, marker or sample.
        if (this.fontNames.get(position).equals("select font file")) {
            Context context = dialog.getContext();
            FontCache typefaces = FontCache.getInstance(
                    context.getApplicationContext());
            checkedTextView.setTypeface(typefaces.getTypefaceByName("Sans " +
                    "Serif Condensed Light"));
            checkedTextView.setSingleLine(false);
            context = dialog.getContext();
            SharedPreferences prefs = AppPreferences.getSharedPreferences(
                    context.getApplicationContext());
            String purchaseToken = prefs.getString(
                "purchase_token", "");
            if (purchaseToken.isEmpty()) {
                checkedTextView.setText("\uD83D\uDD12" + dialog.getContext().getText(
                        R.string.select_font_file));
            } else {
                checkedTextView.setText(R.string.select_font_file);
            }
            return view;
        }
        FontCache typeface = FontCache.getInstance(
                dialog.getContext().getApplicationContext());
        checkedTextView.setTypeface(typeface.getTypefaceByName(
                this.fontNames.get(position)));
        // This is reset on every bind because a recycled view may come from the sentinel row,
        // which turned single-line off.
        checkedTextView.setSingleLine(true);
        String locked = "";
        if (this.purchasedNames.contains(
                this.fontNames.get(position))) {
            locked = "(\uD83D\uDD12) ";
        }
        // Locale.US keeps the digits ASCII. Position 0 gives "01 ", position 11 gives "12 ", and
        // position 99 gives "100 ", because %02d only sets a minimum width.
        String num = String.format(Locale.US, "%02d ", position + 1);
        // In "Name" mode the row shows the font name. In any other mode it shows a sample for
        // dataType; an unknown type falls through to the date and time.
        if ("Name".equals(sortMode)) {
            checkedTextView.setText(StringUtils2.builderOf(num, locked)
                .append(this.fontNames.get(position)).toString());
        } else if ("Weather".equals(dialog.dataType)) {
            checkedTextView.setText(num + locked + "12\u00B0C 50%");
        } else if ("Battery".equals(dialog.dataType)) {
            StringBuilder sb = new StringBuilder();
            // The number 95 is formatted with the adapter's locale, so its digits follow the
            // device locale.
            String percent = String.format(this.locale, "%d", 95);
            sb.append(percent).append("%");
            sb.append(", 8").append(dialog.getContext().getString(R.string.min));
            sb.append(" \u2713");
            String batteryStatus = sb.toString();
            checkedTextView.setText(num + locked + batteryStatus);
        } else if ("JSON".equals(dialog.dataType)) {
            checkedTextView.setText(num + locked + "ABC $1234567890");
        } else if ("Step Counter".equals(dialog.dataType)) {
            // The span begins right after the number and marker, at the first character of the
            // sample, and draws it in the "Symbol" typeface. For "03 " with no marker, it starts
            // at index 3. The end comes from StringUtil.sumLength.
            CharSequence source = StringUtils.concat(
                num, locked, "\uE900 12345");
            SpannableString spannableString = new SpannableString(source);
            Typeface symbol = FontCache.getInstance(
                    dialog.getContext()).getTypefaceByName(
                    "Symbol");
            int style = Typeface.NORMAL;
            CustomTypefaceSpan customTypefaceSpan
                    = new CustomTypefaceSpan(symbol, style);
            spannableString.setSpan(customTypefaceSpan, num.length() +
                    locked.length(), StringUtil.sumLength(
                            num.length(), 1,
                            locked), 0);
            checkedTextView.setText(spannableString);
        } else if ("Text".equals(dialog.dataType)) {
            checkedTextView.setText(num + locked + "Text Note");
        } else if ("Signal".equals(dialog.dataType)) {
            // Legacy HTML mode turns the font tag into a serif span around the four trailing
            // characters.
            int i = Html.FROM_HTML_MODE_LEGACY;
            String text = num + locked;
            String export = text + "WiFi "
                + "<font face='serif'>\u25CF\u25CF\u25CB\u25CB</font>";
            Spanned m = Html.fromHtml(export, i);
            checkedTextView.setText(m);
        } else if ("NetStats".equals(dialog.dataType)) {
            CharSequence source = StringUtils.concat(num, locked,
                "\uE902\u21911.2 MB \u21933.4 MB");
            SpannableString spannableString = new SpannableString(source);
            Typeface symbol = FontCache.getInstance(dialog.getContext()).
                    getTypefaceByName("Symbol");
            int style = Typeface.NORMAL;
            CustomTypefaceSpan customTypefaceSpan
                    = new CustomTypefaceSpan(symbol, style);
            spannableString.setSpan(customTypefaceSpan, num.length() +
                    locked.length(), StringUtil.sumLength(
                            num.length(), 1,
                            locked), 0);
            checkedTextView.setText(spannableString);
        } else {
            // Formats the current time with "Hm", then the full date, both in the adapter's
            // locale. Because the date is read on each bind, the sample changes every time the row
            // is redrawn.
            String format = "yMMMMEEEEd";
            Locale locale = this.locale;
            DateFormat dateFormat = DateFormat.
                    getPatternInstance(format, locale);
            Date localDate = new Date();
            format = "Hm";
            String text = DateFormat.getPatternInstance(
                    format, locale).format(localDate) +
                    " " + dateFormat.format(localDate);
            checkedTextView.setText(num + locked + text);
        }
        return view;
    }
}
