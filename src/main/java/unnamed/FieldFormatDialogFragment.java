/*
 * Dialog fragment that edits a format string whose {n} placeholders stand for field values, and
 * shows what that string evaluates to. onCreate takes the text from the preference or from saved
 * state. onViewCreated then replaces the layout's edit text with an outlined TextInputEditText,
 * adds a header row and a two-checkbox list of name/value rows, rewrites older toPrecision
 * wrappers, sets each row's flags from patterns in the text, and adds the preview view.
 * updatePreview substitutes escaped values with MessageFormat and runs the result as JavaScript in
 * Rhino, and onDialogClosed stores the edited text into the preference on a positive close.
 * updatePreview relies on values, editText and previewView, so it must run only after
 * onViewCreated has set them.
 */
package unnamed;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.Spanned;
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
import com.oblavel.util.FieldFormatPreference;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.mozilla.javascript.ScriptableObject;

/**
 * Dialog for editing a display format, with a {FIELD NAME} field reference list and a preview of the result
 */
public class FieldFormatDialogFragment extends BaseDialogFragment {
    /**
     * Holds the field rows built in onViewCreated; its height is a quarter of the screen height.
     */
    public ListView listView;
    /**
     * The replacement editor; the layout's original EditText is removed and never shown.
     */
    public TextInputEditText editText;
    /**
     * Null until onViewCreated; updatePreview writes into it.
     */
    public TextView previewView = null;
    /**
     * Created on the first non-numeric preview and reused after that.
     */
    public TextViewImageGetter imageGetter = null;

    /**
     * Format text loaded in onCreate and written to saved state; onDialogClosed takes its result
     * from editText instead.
     */
    public CharSequence text;
    /**
     * Filled from the arguments in onViewCreated; index i is what placeholder {i} in the format
     * refers to.
     */
    public CharSequence[] names;
    public CharSequence[] values;
    /**
     * Only the value "JSON" changes behaviour: it sets the header text, the flag for non-numeric
     * rows, and which patterns set the row flags.
     */
    public String dataType;

    /**
     * names and values are parallel arrays. values needs at least as many entries as names,
     * because onViewCreated indexes it by every name position.
     */
    public static FieldFormatDialogFragment newInstance(String key, String dataType, CharSequence[] fieldNames, CharSequence[] fieldValues) {
        FieldFormatDialogFragment fragment = new FieldFormatDialogFragment();
        // These keys must match the ones onViewCreated reads back.
        Bundle b = new Bundle(3);
        b.putString("key", key);
        b.putString("dataType", dataType);
        b.putCharSequenceArray("name", fieldNames);
        b.putCharSequenceArray("value", fieldValues);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        // A null state means a fresh dialog, so the stored preference value is used; after
        // recreation, the text saved by onSaveInstanceState is used instead.
        if (state == null) {
            this.text = ((FieldFormatPreference) getPreference()).value;
        } else {
            this.text = state.getCharSequence("FieldFormatPreferenceDialogFragment.text");
        }
        Objects.toString(this.text);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that onCreate reads back.
        outState.putCharSequence("FieldFormatPreferenceDialogFragment.text", this.text);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new ShowListener(this, (byte) 0));
        return dialog;
    }

    @Override
    public final void onViewCreated(View view) {
        super.onViewCreated(view);
        // replaces the default edit text with a custom input layout
        final EditText editText = (EditText) view.findViewById(android.R.id.edit);
        // Without that view there is nowhere to attach the new views, so setup stops after
        // reporting the error.
        if (editText == null) {
            Errors.fail("Dialog view must contain an EditText with id @android:id/edit");
            return;
        }
        TypedValue value = new TypedValue();
        // Padding in pixels from the theme's list item start padding, reused for the input, the
        // header cells and the preview.
        getContext().getTheme().resolveAttribute(android.R.attr.listPreferredItemPaddingStart, value, true);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int padding = (int) value.getDimension(displayMetrics);

        // A single enabled state with one colour, used for the hint text.
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_enabled}
        };
        int[] colors = new int[] {
                getResources().getColor(R.color.rippleColorButton, getContext().getTheme())
        };
        Bundle args = getArguments();
        this.names = args.getCharSequenceArray("name");
        this.values = args.getCharSequenceArray("value");
        this.dataType = args.getString("dataType");

        // this.editText is the new editor; the local editText is the layout's original view, used
        // below only to find its parent and detach from it.
        this.editText = new TextInputEditText(getContext(), null);
        this.editText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextInputLayout inputLayout = new TextInputLayout(getContext(), null, R.style.Widget_MaterialComponents_TextInputLayout_OutlinedBox);
        inputLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inputLayout.setPadding(padding, 5, padding, 5);
        inputLayout.setHint(R.string.display_format_subtitle);
        inputLayout.setHintTextAppearance(R.style.HintText);
        inputLayout.setDefaultHintTextColor(new ColorStateList(states, colors));
        inputLayout.addView(this.editText);

        editText.getLayoutParams();
        // The parent is kept so the new views can be appended to it after the views it already
        // holds.
        ViewGroup parent = (ViewGroup) editText.getParent();
        parent.removeView(editText);

        // Replaced further down by the normalized copy of the text.
        this.editText.setText(this.text);
        this.editText.setSingleLine(false);
        this.editText.setTextAppearance(android.R.style.TextAppearance_Small);
        this.editText.setRawInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        this.listView = new ListView(getContext());
        this.listView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, displayMetrics.heightPixels / 4));
        this.listView.setBackgroundResource(R.color.colorListContent);
        this.listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        TextView titleName = new TextView(getContext());
        // Weights 3, 1 and 1 give the name column three fifths of the row and each checkbox column
        // one fifth.
        titleName.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 3f));
        titleName.setText(R.string.field_name);
        titleName.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        titleName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        titleName.setTextColor(getResources().getColor(R.color.colorListHeaderText, null));
        titleName.setPadding(padding, padding, padding, padding);

        LinearLayout.LayoutParams layoutParamsString = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        TextView titleFormat = new TextView(getContext());
        titleFormat.setLayoutParams(layoutParamsString);
        // The second column's header depends on the data type.
        if ("JSON".equals(this.dataType)) {
            titleFormat.setText(R.string.reciprocals);
        } else {
            titleFormat.setText(R.string.line_break);
        }
        titleFormat.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        titleFormat.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
        titleFormat.setTextColor(getResources().getColor(R.color.colorListHeaderText, null));
        titleFormat.setPadding(8, padding, 8, padding);
        TextView titleRound = new TextView(getContext());
        titleRound.setLayoutParams(layoutParamsString);
        titleRound.setText(R.string.rounding);
        titleRound.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        titleRound.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
        titleRound.setTextColor(getResources().getColor(R.color.colorListHeaderText, null));
        titleRound.setPadding(8, padding, 8, padding);

        LinearLayout titleLayout = new LinearLayout(getContext());
        titleLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleLayout.setBackgroundColor(getResources().getColor(R.color.colorListHeader, null));
        titleLayout.addView(titleName);
        titleLayout.addView(titleFormat);
        titleLayout.addView(titleRound);

        List<TextHolder> data = new ArrayList<>();

        int background = getResources().getColor(R.color.colorAccent, getContext().getTheme());
        int mask = 0xFFFFFF;
        // Keeps the low 24 bits, so the alpha byte is dropped and the colour prints as six
        // lowercase hex digits; for example, 0xFF3F51B5 becomes "3f51b5" for the font tag.
        String hexAccentColor = String.format("%06x", background & mask);
        for (int i = 0; i < this.names.length; i++) {
            // A value counts as numeric when it fully matches a plain decimal with optional sign,
            // fraction and lowercase exponent, such as "-3", "12.", ".5" or "1e-3"; those rows get
            // 0. Null, "1E5" or "abc" get 16 for JSON data and 32 otherwise.
            int flag = this.values[i] != null && this.values[i].toString().matches("^-?(\\d+(\\.\\d*)?|\\.\\d+)(e[+-]?\\d+)?$") ? 0 : ("JSON".equals(this.dataType) ? 16 : 32);
            // Two nested small tags make the value two steps smaller than the name.
            Spanned text = Html.fromHtml(names[i] + " <font color='#" + hexAccentColor + "'><small><small>" + this.values[i] + "</small></small></font>", Html.FROM_HTML_MODE_LEGACY);
            TextHolder holder = new TextHolder();
            holder.text = text;
            holder.count = Integer.valueOf(flag);
            data.add(holder);
        }

        OptionsAdapter adapter = new OptionsAdapter((byte) 1);
        adapter.context = getContext();
        adapter.layoutRes = R.layout.list_view_row_two_checkbox;
        adapter.items = data;
        this.listView.setAdapter(adapter);

        adapter.subtitles = new TaggedDispatcher(this, (byte) 6);

        // Normalizes older wrappers in a local copy. "Number(Number({0}).toPrecision(7))" becomes
        // "Number({0}).toPrecision(4)", and "Number(Number(1/{0}).toPrecision(7))" becomes
        // "Number(1/{0}).toPrecision(4)", which resets the precision to 4. In the replacement
        // strings, the backslashes only mark literal characters.
        String text = this.text.toString();
        for(int i = 0; i < data.size(); i++) {
            // The braces around the index keep the pattern for {1} from matching inside {10}.
            String regex = "Number\\(Number\\(\\{" +i + "\\}\\)\\.toPrecision\\(\\d+\\)\\)";
            String replacement = "Number\\({" + i + "})\\.toPrecision(4)";
            text = text.replaceAll(regex, replacement);
            regex = "Number\\(Number\\(1/\\{" + i + "\\}\\)\\.toPrecision\\(\\d+\\)\\)";
            replacement = "Number\\(1/{" + i + "})\\.toPrecision(4)";
            text = text.replaceAll(regex, replacement);
        }
        // The normalized text is what the editor shows and, on a positive close, what gets saved.
        this.editText.setText(text);

        // Sets flags per row from the normalized text: 1 when only the toPrecision wrapper is
        // found, 2 when only the reciprocal form (JSON) or the quoted "<br>" suffix is found, and
        // 3 when the combined pattern is found.
        for(int i = 0; i < data.size(); i++) {
            String regex = "Number\\(\\{" + i + "\\}\\)\\.toPrecision\\(\\d+\\)";

            Matcher fieldIsNumber = Pattern.compile(regex).matcher(text);
            if ("JSON".equals(this.dataType)) {
                Matcher fieldIsNumberReciprocal = Pattern
                        .compile("Number\\(1/\\{"+ i + "\\}\\)\\.toPrecision\\(\\d+\\)")
                        .matcher(text);
                // Order matters: "1/{i}" also occurs inside the reciprocal wrapper, so the wrapper
                // test has to come before the plain indexOf.
                if (fieldIsNumber.find()) {
                    adapter.setFlags(i, 1);
                } else if (fieldIsNumberReciprocal.find()) {
                    adapter.setFlags(i, 3);
                } else if (text.indexOf("1/{" + i + "}") >= 0) {
                    adapter.setFlags(i, 2);
                }
            } else {
                Matcher fieldHasBreak = Pattern
                        .compile("Number\\(\\{"+ i + "\\}\\)\\.toPrecision\\(\\d+\\)\\+\\\"<br>\\\"")
                        .matcher(text);
                // The break pattern contains the plain number pattern, so it is tested first;
                // otherwise a field with both would get 1. Example:
                // Number({0}).toPrecision(4)+"<br>" sets row 0 to 3.
                if (fieldHasBreak.find()) {
                    adapter.setFlags(i, 3);
                } else if (fieldIsNumber.find()) {
                    adapter.setFlags(i, 1);
                } else if (text.indexOf("\"{" + i + "}\"+\"<br>\"") >= 0) {
                    adapter.setFlags(i, 2);
                }
            }
        }

        this.previewView = new TextView(getContext());
        this.previewView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.previewView.setPadding(padding, 0, padding, 0);
        this.previewView.setTextAppearance(android.R.style.TextAppearance_Material_Medium);
        // Runs only after previewView and editText hold their final state, because updatePreview
        // reads both.
        updatePreview();

        // Appended in this order after whatever the parent already holds: header, list, input,
        // preview.
        parent.addView(titleLayout);
        parent.addView(this.listView);
        parent.addView(inputLayout);
        parent.addView(previewView);
    }

    @Override
    public final void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            // Reads from the editor, so the saved value includes the normalization done in
            // onViewCreated.
            String text = this.editText.getText().toString();
            FieldFormatPreference preference = ((FieldFormatPreference) getPreference());
            preference.updateText(text);
        }
    }

    @Override
    public final void onPrepareDialogBuilder(AlertBuilder builder) {
        ((DialogParams) builder.params).title = "";
        // The fragment itself is the click listener for the neutral button.
        builder.setNeutralButton(R.string.test, this);
    }

    /**
     * Evaluates the format script with the field values and shows the result in the preview
     */
    public final void updatePreview() {
        org.mozilla.javascript.Context context;
        // This enter and the exit in finally are paired on the same thread for every call, even
        // when evaluation fails. Optimization level -1 runs Rhino in interpreter mode, which it
        // needs on Android because generated JVM bytecode cannot be loaded there.
        context = org.mozilla.javascript.Context.enter();
        context.setOptimizationLevel(-1);
        ScriptableObject scope;
        scope = context.initStandardObjects();
        String[] eventValues = new String[this.values.length];
        double result;
        long numeric;
        TextView targetView = this.previewView;
        try {
            // Backslashes, double quotes and line breaks are escaped so a value placed inside a
            // quoted script string cannot end it; null values become "".
            for(int i = 0; i < this.values.length; i++) {
                if (this.values[i] != null) {
                    eventValues[i] = this.values[i].toString().replace("\\", "\\\\").replace("\"", "\\\"").replace("\r", "\\r").replace("\n", "\\n");
                } else {
                    eventValues[i] = "";
                }
            }
            // MessageFormat replaces {n} with eventValues[n], and a {n} with no matching value
            // stays as literal text. Single quotes are MessageFormat quote characters, so text
            // between them is not substituted. An unbalanced brace throws
            // IllegalArgumentException, which the catch shows in the preview.
            String format = MessageFormat.format(this.editText.getText().toString(), (Object[]) eventValues);
            // The substituted format is the whole script, evaluated in a fresh standard scope on
            // every call.
            Object evalResult = context.evaluateString(scope, format, "<display format>", 1, null);
            if (evalResult instanceof Double) {
                result = (double) evalResult;
                numeric = (long) result;
                // Whole doubles print without a fraction: 3.0 shows "►3" while 2.5 shows "►2.5".
                // NaN casts to 0, compares unequal, and prints as "►NaN".
                if (result == numeric) {
                    previewView.setText("\u25BA" + ((Double) evalResult).longValue());
                } else {
                    previewView.setText("\u25BA" + evalResult);
                }
            } else {
                // 18sp converted to pixels, used as both the width and height of inline images.
                final int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
                if (this.imageGetter == null) {
                    this.imageGetter = new TextViewImageGetter(getContext(), ImageLoader.with(getContext()), previewView, textSize, textSize, 0, 0, 0);
                }
                // Any non-Double result, strings included, is rendered as HTML through the shared
                // image getter.
                Spannable weatherText = (Spannable) Html.fromHtml("\u25BA" + evalResult, Html.FROM_HTML_MODE_COMPACT, this.imageGetter, null);
                previewView.setText(weatherText);
            }
        } catch (Exception e) {
            // Both script errors and format errors end up here, shown after a stop sign with the
            // exception message.
            targetView.setText("\u26D4" + e.getMessage());
        } finally {
            org.mozilla.javascript.Context.exit();
        }
    }

}
