/*
 * Edits a text format preference in a dialog that pairs a list of insertable fields with a
 * multi-line input box. The working text is kept in text, read from the preference on first
 * creation and from saved state afterwards. onViewCreated replaces the layout's stock EditText
 * with the list and an outlined input field. It picks the field arrays by preference key and, for
 * the date format, appends a live sample to each entry. Helpers built with this fragment receive
 * typing and list-click events, and on a positive close the edited text, with eight-digit colours
 * cut to six, is written back through setFormat.
 */
package unnamed;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.icu.text.SimpleDateFormat;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.oblavel.lockscreen.R;
import com.oblavel.util.CustomFormatPreference;
import com.oblavel.util.DateFormatPreference;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class DateFormatPreferenceDialogFragment extends BaseDialogFragment
{
    public ListView listView;
    public TextInputEditText editText;
    /**
     * Working copy of the format, kept across recreation through onSaveInstanceState under the
     * same key onCreate reads.
     */
    public CharSequence text;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A null bundle means a fresh dialog, so the preference's stored format is the start
        // value; any preference that is not a DateFormatPreference is cast to
        // CustomFormatPreference.
        if (savedInstanceState == null) {
            text = getPreference() instanceof DateFormatPreference ? ((DateFormatPreference) getPreference()).format
                    : ((CustomFormatPreference) getPreference()).format;
        } else {
            text = savedInstanceState.getCharSequence("DateFormatPreferenceDialogFragment.text");
        }

        Objects.toString(text);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putCharSequence("DateFormatPreferenceDialogFragment.text", text);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        final AlertDialog2 dialog = (AlertDialog2) super.onCreateDialog(savedInstanceState);

        dialog.setOnShowListener(new DialogButtonInitializer(this, dialog, (byte) 2));

        return dialog;
    }

    @Override
    public final void onViewCreated(View dialogContent)
    {
        super.onViewCreated(dialogContent);

        EditText editText2 = dialogContent.findViewById(android.R.id.edit);

        // The layout must provide android:id/edit, because its parent is where the new views are
        // inserted; without it the error is reported and the stock view stays in place.
        if (editText2 == null) {
            Logger2.reportError("Dialog view must contain an EditText with id @android:id/edit");
            return;
        }

        final DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        TypedValue typedValue = new TypedValue();
        requireContext().getTheme().resolveAttribute(android.R.attr.listPreferredItemPaddingStart, typedValue, true);
        // Resolves the theme's list-item start padding to pixels, used on both sides of the input
        // field; the vertical padding of 5 is raw pixels.
        final int listPreferredItemPaddingStart = (int) typedValue.getDimension(metrics);

        final int seedColor = getResources().getColor(R.color.rippleColorButton, requireContext().getTheme());

        editText = new TextInputEditText(requireContext(), null);
        editText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        final TextInputLayout inputLayout = new TextInputLayout(requireContext(), null,
                R.style.Widget_MaterialComponents_TextInputLayout_OutlinedBox);
        inputLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        inputLayout.setPadding(listPreferredItemPaddingStart, 5, listPreferredItemPaddingStart, 5);
        inputLayout.addView(editText);

        // Replace the stock EditText with the list and the outlined input field
        editText2.getLayoutParams();
        final ViewGroup viewParent = (ViewGroup) editText2.getParent();
        viewParent.removeView(editText2);

        editText.setText(text);
        editText.setSingleLine(false);
        editText.setTextAppearance(android.R.style.TextAppearance_Small);
        editText.setRawInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // Attached after setText, so filling in the initial text does not reach the watcher.
        editText.addTextChangedListener(new DateFormatTextWatcher(this, (byte) 2));

        listView = new ListView(requireContext());
        final int actualHeight = metrics.heightPixels;
        // The list takes a third of the physical screen height, e.g. a 2400 px tall screen gives
        // an 800 px list; the metrics come from the system resources, not from the window.
        final int height = actualHeight / 3;
        final AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
        listView.setLayoutParams(layoutParams);
        listView.setBackgroundResource(R.color.colorListContent);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new FormatItemClickListener(this, (byte) 2));

        TextView headerView = new TextView(requireContext());
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        headerView.setText(R.string.select_or_input_format_fields);
        headerView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        headerView.setSingleLine();
        headerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        headerView.setTextColor(getResources().getColor(R.color.colorListHeaderText, null));
        headerView.setBackgroundColor(getResources().getColor(R.color.colorListHeader, null));
        // Added as a non-selectable header, so it occupies list position 0 and item positions
        // reported to the click listener are shifted by one.
        listView.addHeaderView(headerView, null, false);

        CharSequence[] entries;
        CharSequence[] values;

        getResources();
        // Uses the device's first system locale, not the app's configuration, both for filtering
        // fields and for formatting samples.
        final Locale locale = Resources.getSystem().getConfiguration().getLocales().get(0);

        if ("battery_format".equals(getPreference().getKey())) {
            entries = getResources().getTextArray(R.array.battery_field_entries);
            values = getResources().getTextArray(R.array.battery_field_values);
        } else if ("weather_format".equals(getPreference().getKey())) {
            entries = getResources().getTextArray(R.array.weather_field_entries);
            values = getResources().getTextArray(R.array.weather_field_values);
        } else {
            entries = getResources().getTextArray(R.array.date_field_entries);
            values = getResources().getTextArray(R.array.date_field_values);
        }

        // Outside English, date fields drop the "dnn" value along with its matching entry; the new
        // arrays are one shorter, so this expects exactly one "dnn" in values, e.g. six values
        // become five.
        if (!"battery_format".equals(getPreference().getKey()) && !"weather_format".equals(getPreference().getKey())
                && !"en".equals(locale.getLanguage())) {
            final CharSequence[] newEntries = new CharSequence[entries.length - 1];
            final CharSequence[] newValues = new CharSequence[values.length - 1];
            int valuesPointer = 0;

            for (int i = 0; i < values.length; i++) {
                if (!"dnn".equals(values[i])) {
                    newEntries [valuesPointer] = entries[i];
                    newValues[valuesPointer] = values[i];
                    valuesPointer++;
                }
            }

            entries = newEntries;
            values = newValues;
        }

        // Samples are added only for the "date_format" key; other keys keep their plain entries.
        if ("date_format".equals(getPreference().getKey())) {
            final Date date = new Date();

            // Show each field styled, or with a sample of its current output
            for (int i = 0; i < values.length; i++) {
                // The pattern goes through ClockDisplay.applyOrdinalSuffix with the same date
                // later used for the sample, then is compiled for the system locale.
                final String pattern = ClockDisplay.applyOrdinalSuffix(values[i].toString(), date);
                final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, locale);

                // Markup tokens are shown with their own effect instead of a sample, and "</font>"
                // gets neither a span nor a sample; any other value shows its current output, e.g.
                // a weekday pattern appends today's weekday name in parentheses.
                if (values[i].equals("<b>") || values[i].equals("</b>")) {
                    // BOLD
                    SpannableString str = new SpannableString(entries[i]);
                    str.setSpan(new BoldStyleSpan(), 0, str.length(), 0);
                    entries[i] = str;
                } else if (values[i].equals("<i>") || values[i].equals("</i>")) {
                    // ITALIC
                    SpannableString str = new SpannableString(entries[i]);
                    str.setSpan(new StyleSpan(Typeface.ITALIC), 0, str.length(), 0);
                    entries[i] = str;
                } else if (values[i].equals("<font color=\"green\">")) {
                    // GREEN
                    SpannableString str = new SpannableString(entries[i]);
                    str.setSpan(new ForegroundColorSpan(Color.GREEN), 0, str.length(), 0);
                    entries[i] = str;
                } else if (values[i].equals("<font color=\"#F6A40D\">")) {
                    // ORANGE
                    SpannableString str = new SpannableString(entries[i]);
                    str.setSpan(new ForegroundColorSpan(0xFFF6A40D), 0, str.length(), 0);
                    entries[i] = str;
                } else if (values[i].equals("<br>")) {
                    // NEWLINE
                    entries[i] = entries[i] + " (\u23CE)";
                } else if (values[i].equals("MOON")) {
                    // MOON
                    final LunarDate2 lunarDate2 = new LunarDate2(requireContext(), Date.from(date.toInstant()));
                    final String phaseEmoji = ClockDisplay.moonPhaseEmoji(lunarDate2.phase);
                    entries[i] = entries[i] + " (" + phaseEmoji + ")";
                } else if (!values[i].equals("</font>")) {
                    entries[i] = entries[i] + " (" + simpleDateFormat.format(date) + ")";
                }
            }
        }

        // The adapter receives the possibly filtered and decorated arrays, with entries and values
        // still in the same order and of the same length.
        final FormatFieldAdapter adapter = new FormatFieldAdapter();
        adapter.context = requireContext();
        adapter.values = values;
        adapter.entries = entries;
        listView.setAdapter(adapter);

        // The list goes in first and the input layout second, both in the removed view's parent,
        // so the list sits above the field.
        viewParent.addView(listView);
        viewParent.addView(inputLayout);

        // Focus goes to the input so typing starts there rather than in the list.
        editText.requestFocus();
    }

    @Override
    public final void onDialogClosed(final boolean positiveResult)
    {
        // Only a positive result writes; cancelling leaves the preference unchanged.
        if (positiveResult) {
            // For example "#FFF6A40D" becomes "#F6A40D"; a six-digit colour has no extra pair and
            // stays as it is.
            final String value = editText.getText().toString()
                    // #FFRRGGBB => #RRGGBB
                    .replaceAll("#[0-9A-Fa-f][0-9A-Fa-f]([0-9A-Fa-f]{6})", "#$1");
            if (getPreference() instanceof DateFormatPreference) {
                ((DateFormatPreference) getPreference()).setFormat(value);
                return;
            }
            final CustomFormatPreference preference = (CustomFormatPreference) getPreference();
            preference.setFormat(value);
        }
    }
}
