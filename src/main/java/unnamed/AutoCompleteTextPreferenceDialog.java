/*
 * A settings dialog for editing a web address. onCreate seeds the text from the preference, or
 * from saved state after recreation. onCreateView wraps the base content in a FrameLayout with a
 * hidden spinner on top. onViewCreated takes the edit field out of its parent and rebuilds the
 * layout in this order: a hidden WebView, a list of earlier addresses, the field, an optional red
 * message and three hidden labelled inputs. onCreateDialog then adds a text watcher to that field
 * and an on-show listener, so editText must already be set when it reaches them.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oblavel.lockscreen.DataSourceFragment;
import com.oblavel.lockscreen.R;
import com.oblavel.lockscreen.SettingsActivity;
import com.oblavel.util.AutoCompleteTextPreference;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AutoCompleteTextPreferenceDialog extends BaseDialogFragment {
    /**
     * Current value of the field; onSaveInstanceState writes it so it survives recreation.
     */
    public CharSequence text;
    public EditText editText = null;
    public ListView listView = null;
    public Button button = null;
    public TextView textView = null;
    public TextInputEditText apiKeyInput = null;
    public TextInputEditText keywordsInput = null;
    public TextInputEditText handleInput = null;
    public TextInputLayout apiKeyLayout = null;
    public TextInputLayout keywordsLayout = null;
    public TextInputLayout handleLayout = null;
    public WebView webView;

    public SiteFetchTask dataSource = null;

    /**
     * Created in onCreate with the no-argument constructor, so it posts to the looper of the
     * thread that ran onCreate.
     */
    public Handler handler;
    /**
     * Created in onCreateView and starts GONE, so it shows only when other code makes it visible.
     */
    public ProgressBar progressBar;
    public final String logTag = this.getClass().getSimpleName();

    public AutoCompleteTextPreferenceDialog() {
    }

    /**
     * The Bundle capacity of 2 is only a sizing hint; all three entries are stored.
     */
    public static AutoCompleteTextPreferenceDialog newInstance(String key, String dataType, boolean supportSearch) {
        AutoCompleteTextPreferenceDialog dialog = new AutoCompleteTextPreferenceDialog();
        Bundle args = new Bundle(2);
        args.putString("key", key);
        args.putString("DATA_TYPE", dataType);
        args.putBoolean("SUPPORT_SEARCH", supportSearch);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // First creation reads the preference's text; after recreation the saved copy is used
        // instead.
        if (savedInstanceState == null) {
            this.text = ((AutoCompleteTextPreference)this.getPreference()).text;
        } else {
            this.text = savedInstanceState.getCharSequence("EditTextPreferenceDialogFragment.text");
        }
        this.handler = new Handler();
        Objects.toString(text);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This key must match the one read in onCreate, or a restored dialog gets null text.
        outState.putCharSequence("EditTextPreferenceDialogFragment.text", this.text);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The base dialog must be an AlertDialog2, or this cast throws ClassCastException.
        AlertDialog2 dialog = (AlertDialog2) super.onCreateDialog(savedInstanceState);
        editText.addTextChangedListener(new UrlTextWatcher(this, dialog));
        dialog.setOnShowListener(new DialogButtonInitializer(this, dialog, (byte)1));
        return dialog;
    }

    @Override
    public final void onViewCreated(View view) {
        super.onViewCreated(view);
        boolean supportSearch;
        // Missing arguments default to false and to an empty string; an empty data type matches no
        // branch below and sets no hint.
        supportSearch = this.requireArguments().getBoolean("SUPPORT_SEARCH", false);
        String dataType;
        dataType = this.requireArguments().getString("DATA_TYPE", "");


        // The layout must hold an EditText with id android.R.id.edit; if it doesn't, only the
        // error below is logged and none of the extra views are built.
        this.editText = (EditText) view.findViewById(android.R.id.edit);
        final EditText input = this.editText;
        if (input != null) {
            // The red message line is created only when search is not supported, and it is added
            // under the field further down.
            if (!supportSearch) {
                this.textView = new TextView(this.getContext());
                this.textView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                this.textView.setTextColor(Color.RED);
                // Alignment 4 is TEXT_ALIGNMENT_CENTER.
                this.textView.setTextAlignment(4);
            }

            if ("JSON".equals(dataType)) {
                this.editText.setHint(R.string.input_json_url_hint);
            } else if ("Web Site".equals(dataType)) {
                this.editText.setHint(R.string.input_web_url_hint);
            }
            else if ("RSS News".equals(dataType)) {
                this.editText.setHint(R.string.input_rss_url_hint);
            }

            input.getLayoutParams();
            ViewGroup parent = (ViewGroup)this.editText.getParent();
            // The field is removed here so it can be added back after the WebView and list, which
            // places the list above it.
            parent.removeView(input);
            this.editText.setMinLines(2);
            // IME option 6 is IME_ACTION_DONE, and raw input type 16 is the URI text variation.
            this.editText.setImeOptions(6);
            this.editText.setRawInputType(16);
            this.listView = new ListView(this.getContext());

            DisplayMetrics metrics = new DisplayMetrics();
            // From API 30 on, metrics come from the activity's display; older versions use the
            // window manager's default display.
            if (Build.VERSION.SDK_INT >= 30) {
                this.getActivity().getDisplay().getRealMetrics(metrics);
            } else {
                this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            }

            // The list takes a third of the screen height, so a screen 2400 px tall gives an 800
            // px list.
            AbsListView.LayoutParams listParams = new AbsListView.LayoutParams(-1, metrics.heightPixels / 3);
            this.listView.setLayoutParams(listParams);
            this.listView.setBackgroundResource(R.color.colorListContent);
            // Mode 1 is CHOICE_MODE_SINGLE.
            this.listView.setChoiceMode(1);
            TextView header = new TextView(this.getContext());
            header.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
            header.setText(R.string.top_used_web_addresses);
            header.setTextAlignment(4);
            header.setSingleLine();
            // Unit 2 is COMPLEX_UNIT_SP, so the header text is 18sp.
            header.setTextSize(2, 18.0F);
            header.setTextColor(this.getResources().getColor(R.color.colorListHeaderText, null));
            header.setBackgroundColor(this.getResources().getColor(R.color.colorListHeader, null));
            // The header cannot be selected and takes list position 0, so item positions in click
            // callbacks are shifted by one.
            this.listView.addHeaderView(header, null, false);
            this.listView.setOnItemClickListener(new FormatItemClickListener(input, (byte)1));

            List urls;
            // The list gets an adapter only when the preference has a completer; otherwise it
            // shows just its header.
            if (((AutoCompleteTextPreference)this.getPreference()).completer != null) {
                UrlCompleter completer = ((AutoCompleteTextPreference)this.getPreference()).completer;
                ListView list = this.listView;
                urls = null;
                DataSourceFragment fragment = (DataSourceFragment)completer.owner;
                // The shared list is chosen from the owning fragment's current data-type value,
                // not from the DATA_TYPE argument. An unmatched type leaves urls null, and an
                // empty list is used instead.
                if ("Web Site".equals(fragment.dataTypePreference.getValue())) {
                    urls = (List)SettingsActivity.sharedValues.get("website_url_array");
                } else if ("RSS News".equals(fragment.dataTypePreference.getValue())) {
                    urls = (List)SettingsActivity.sharedValues.get("rss_url_array");
                } else if ("JSON".equals(fragment.dataTypePreference.getValue())) {
                    urls = (List)SettingsActivity.sharedValues.get("json_url_array");
                }

                if (input.getText() != null) {
                    // Puts the cursor at the end of any existing text.
                    input.setSelection(input.getText().length());
                }

                Object items = urls;
                if (urls == null) {
                    items = new ArrayList();
                }

                list.setAdapter(new UrlListAdapter(fragment.getContext(), (List)items));
            }

            WebView page;
            (page = new WebView(this.requireContext())).getSettings().setJavaScriptEnabled(true);
            // INVISIBLE (4) hides the page but keeps its space in the layout, unlike the GONE (8)
            // used for the inputs below.
            page.setVisibility(4);
            page.setWebViewClient(new PageLoadClient(this, (byte)0));
            this.webView = page;

            (this.apiKeyInput = new TextInputEditText(this.getContext(), null)).setSingleLine();
            (this.keywordsInput = new TextInputEditText(this.getContext(), null)).setSingleLine();
            (this.handleInput = new TextInputEditText(this.getContext(), null)).setSingleLine();
            (this.apiKeyLayout = new TextInputLayout(this.getContext(), null, android.R.style.TextAppearance_Small)).setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            this.apiKeyLayout.setHint(R.string.api_key);
            this.apiKeyLayout.setHintTextAppearance(android.R.style.TextAppearance_Small);
            // These padding values are raw pixels, not dp, so the inset changes with screen
            // density.
            this.apiKeyLayout.setPadding(50, 0, 50, 0);
            this.apiKeyLayout.addView(this.apiKeyInput);
            // All three labelled inputs start GONE and take no space until other code shows them.
            this.apiKeyLayout.setVisibility(8);
            (this.keywordsLayout = new TextInputLayout(
                    this.getContext(), null, android.R.style.TextAppearance_Medium)
            ).setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            this.keywordsLayout.setHint(R.string.keywords);
            this.keywordsLayout.setHintTextAppearance(android.R.style.TextAppearance_Small);
            this.keywordsLayout.setPadding(50, 0, 50, 0);
            this.keywordsLayout.addView(this.keywordsInput);
            this.keywordsLayout.setVisibility(8);
            (this.handleLayout = new TextInputLayout(
                    this.getContext(), null, android.R.style.TextAppearance_Medium)
            ).setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            this.handleLayout.setHint("Input your handle (youtube.com/@YourHandle)");
            this.handleLayout.setHintTextAppearance(android.R.style.TextAppearance_Small);
            this.handleLayout.setPadding(50, 0, 50, 0);
            this.handleLayout.addView(this.handleInput);
            this.handleLayout.setVisibility(8);

            // The order of these adds sets the order of the children in the parent.
            parent.addView(this.webView);
            parent.addView(this.listView);
            parent.addView(this.editText);
            if (this.textView != null) {
              parent.addView(this.textView);
            }
            parent.addView(this.apiKeyLayout);
            parent.addView(this.keywordsLayout);
            parent.addView(this.handleLayout);
            this.editText.requestFocus();

        } else {
            // With no edit field, the dialog still opens with its original layout; only this error
            // is logged.
            Logger2.error("Dialog view must contain an EditText with id @android:id/edit");
        }
    }


    @Override
    public final View onCreateView(Context context) {
        // A FrameLayout draws later children on top, so the spinner covers the content when
        // visible.
        View content = super.onCreateView(context);
        FrameLayout container = new FrameLayout(context);
        container.addView(content);
        this.progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
        this.progressBar.setIndeterminate(true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
        this.progressBar.setLayoutParams(params);
        this.progressBar.setVisibility(8);
        container.addView(this.progressBar);
        return container;
    }

    @Override
    public final void onDialogClosed(boolean visible) {

    }
}
