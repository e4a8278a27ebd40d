/*
 * Edits a TitleContentTextPreference in a dialog by swapping the layout's stock edit field for a
 * radio group, a title field, a content field and, in CONTENT mode, an allow-dial checkbox. The
 * title field is loaded from the preference's content as HTML with inline images, and the content
 * field from its title. On a positive close the title field's text, the content text when the
 * title-and-content radio is checked, and the dial choice are written back through setValues.
 */
package unnamed;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import androidx.core.content.PermissionChecker;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.oblavel.lockscreen.R;
import com.oblavel.util.TitleContentTextPreference;

import java.util.Objects;

public class TitleContentTextPreferenceDialogFragment extends BaseDialogFragment {
    public RadioButton titleOnlyRadio = null;
    public RadioButton titleAndContentRadio = null;
    public CheckBox allowDialCheckBox = null;
    public EditText contentInput;
    public TextViewImageGetter imageGetter = null;
    public CharSequence savedText;
    public EditText titleInput;

    @Override
    public final void onViewCreated(View view) {
        super.onViewCreated(view);

        // The CONTENT argument picks the title field's class and hints and whether the checkbox is
        // shown.
        Bundle args = this.requireArguments();

        EditText editText = view.findViewById(android.R.id.edit);
        ViewGroup.LayoutParams layoutParams = editText.getLayoutParams();

        if (!args.getBoolean("CONTENT")) {
            this.titleInput = new EditText(this.requireContext());
            this.titleInput.setHint(R.string.text_title_only_hint);
        } else {
            // TitleEditText is given this fragment as well as a context.
            this.titleInput = new TitleEditText(this, this.requireContext());
            this.titleInput.setHint(R.string.text_title_and_image_only_hint);
        }

        this.titleInput.setLinksClickable(false);
        // The stock field is removed and its layout params reused, so every new view takes its
        // place in the same parent.
        ViewGroup viewGroup = (ViewGroup) editText.getParent();
        viewGroup.removeView(editText);
        this.titleInput.setLayoutParams(layoutParams);

        this.contentInput = new EditText(this.requireContext());
        this.contentInput.setLayoutParams(layoutParams);
        if (args.getBoolean("CONTENT")) {
            this.contentInput.setHint(R.string.text_link_content_hint);
        } else {
            this.contentInput.setHint(R.string.text_content_hint);
        }
        this.contentInput.setMinLines(2);
        // The content field takes at least two lines and shows a Done action on the keyboard.
        this.contentInput.setImeOptions(EditorInfo.IME_ACTION_DONE);

        this.allowDialCheckBox = new CheckBox(this.requireContext());
        this.allowDialCheckBox.setLayoutParams(layoutParams);
        this.allowDialCheckBox.setText(R.string.allow_dial);
        this.allowDialCheckBox.setOnClickListener(new ClickRouter(this, (byte) 18));

        this.titleInput.addTextChangedListener(new DateFormatTextWatcher(this, (byte) 0));
        this.contentInput.addTextChangedListener(new DateFormatTextWatcher(this, (byte) 1));

        RadioGroup radioGroup = new RadioGroup(this.requireContext());
        // Generated IDs let RadioCheckedListener tell the two buttons apart.
        final int titleOnlyId = View.generateViewId();
        final int titleAndContentId = View.generateViewId();

        radioGroup.setLayoutParams(layoutParams);
        radioGroup.setOrientation(RadioGroup.HORIZONTAL);
        radioGroup.setOnCheckedChangeListener(new RadioCheckedListener(this, titleOnlyId, args, titleAndContentId));

        this.titleOnlyRadio = new RadioButton(this.requireContext());
        this.titleOnlyRadio.setId(titleOnlyId);
        // Title-only is checked first; the check further down may move the selection to the other
        // button.
        this.titleOnlyRadio.setChecked(true);
        this.titleOnlyRadio.setText(R.string.title_only);
        RadioGroup.LayoutParams radioLayoutParams =
                new RadioGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        radioGroup.addView(this.titleOnlyRadio, radioLayoutParams);

        this.titleAndContentRadio = new RadioButton(this.requireContext());
        this.titleAndContentRadio.setId(titleAndContentId);

        CharSequence text = this.getString(R.string.title_and_content);
        SpannableString spannableString = new SpannableString(text);
        // Only the first "Title" in the localized label is underlined, five chars from its start;
        // if a translation lacks the word, startPos is -1 and no span is added.
        int startPos = text.toString().indexOf("Title");
        if (startPos >= 0) {
            spannableString.setSpan(new UnderlineSpan2(), startPos, startPos + 5, 0);
        }
        this.titleAndContentRadio.setText(spannableString);
        radioGroup.addView(this.titleAndContentRadio,
                new RadioGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

        // Created after titleInput exists because it is given that field and its line height.
        this.imageGetter =
                new TextViewImageGetter(
                        this.requireContext(), ImageLoader.with(this.requireContext()), this.titleInput, this.titleInput.getLineHeight(), this.titleInput.getLineHeight(), 0, 0, null);
        // Newlines become <br> since Html.fromHtml would otherwise fold them into spaces; img tags
        // load through imageGetter.
        String html = ((TitleContentTextPreference) this.getPreference()).content.replace("\n", "<br>");
        this.titleInput.setText(Html.fromHtml(html, 0, this.imageGetter, null));

        this.contentInput.setText(((TitleContentTextPreference) getPreference()).title);
        this.contentInput.setLinksClickable(false);
        // The checkbox starts from the preference's highlighted flag.
        this.allowDialCheckBox.setChecked(((TitleContentTextPreference) getPreference()).highlighted);

        // Saved content text selects title-and-content mode. The checkbox is enabled only if
        // Linkify finds a phone number, scanned on a copy so the field itself gets links only when
        // dialing is already checked.
        if (this.contentInput.getText().length() > 0) {
            this.titleAndContentRadio.setChecked(true);
            this.titleAndContentRadio.requestFocus();

            SpannableString titleSpannable = new SpannableString(this.contentInput.getText());
            this.allowDialCheckBox.setEnabled(Linkify.addLinks(titleSpannable, Linkify.PHONE_NUMBERS));
            if (this.allowDialCheckBox.isChecked()) {
                Linkify.addLinks(this.contentInput, Linkify.PHONE_NUMBERS);
            }
        } else {
            // Without content text the same phone check runs against the title field instead.
            this.titleOnlyRadio.setChecked(true);
            this.titleOnlyRadio.requestFocus();

            SpannableString titleSpannable = new SpannableString(this.titleInput.getText());
            this.allowDialCheckBox.setEnabled(Linkify.addLinks(titleSpannable, Linkify.PHONE_NUMBERS));
            if (this.allowDialCheckBox.isChecked()) {
                Linkify.addLinks(this.titleInput, Linkify.PHONE_NUMBERS);
            }
        }

        // Adds 30 px above the radios.
        radioGroup.setPadding(
                radioGroup.getPaddingLeft(),
                radioGroup.getPaddingTop() + 30,
                radioGroup.getPaddingRight(),
                radioGroup.getPaddingBottom());

        // Add order fixes the layout order; the checkbox is added only in CONTENT mode, though its
        // state is still read on close.
        viewGroup.addView(radioGroup);
        viewGroup.addView(titleInput);
        viewGroup.addView(contentInput);
        if (args.getBoolean("CONTENT")) {
            viewGroup.addView(allowDialCheckBox);
        }
    }

    @Override
    public final void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        // Request 124: the first denied result unchecks the checkbox and stops; an empty result
        // array leaves it checked.
        if (requestCode == 124) {
            for (int grantResult : grantResults) {
                // If permission is not granted then un-check the checkbox
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    this.allowDialCheckBox.setChecked(false);
                    return;
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // First creation takes the preference's title; after recreation the saved key is read,
        // which onSaveInstanceState fills from the title field.
        if (savedInstanceState == null) {
            this.savedText = ((TitleContentTextPreference) this.getPreference()).title;
        } else {
            this.savedText = savedInstanceState.getCharSequence("TitleContentTextPreferenceDialogFragment.text");
        }
        Objects.toString(this.savedText);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putCharSequence(
                "TitleContentTextPreferenceDialogFragment.text", this.titleInput.getText());
    }

    @Override
    public final void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            TitleContentTextPreference titleContentTextPreference =
                    (TitleContentTextPreference) TitleContentTextPreferenceDialogFragment.this.getPreference();

            String html = Html.toHtml(this.titleInput.getText(), 0);

            // With an image the HTML string is kept so its img tags survive, minus <p> wrappers;
            // otherwise the plain text is used. Anchor tags are then stripped in either case.
            CharSequence title =
                    html.toString().contains("<img")
                            ? html.toString().replaceAll("<p[^>]*>", "").replace("</p>", "")
                            : titleInput.getText();
            title = title.toString().replaceAll("<a[^>]*>", "").replace("</a>", "");

            this.contentInput.getText().toString();
            this.allowDialCheckBox.isChecked();
            titleContentTextPreference.getClass();

            // Content is saved only in title-and-content mode, else as an empty string.
            String content =
                    !this.titleAndContentRadio.isChecked()
                            ? ""
                            : contentInput.getText().toString();
            // Dialing is stored only if the box is checked and CALL_PHONE is granted at close
            // time.
            boolean allowDial =
                    this.allowDialCheckBox.isChecked()
                            && PermissionChecker.checkSelfPermission(
                            TitleContentTextPreferenceDialogFragment.this.requireContext(),
                            Manifest.permission.CALL_PHONE)
                            == PackageManager.PERMISSION_GRANTED;

            titleContentTextPreference.setValues(title.toString(), content, allowDial);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog2 dialog = (AlertDialog2) super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setSoftInputMode(2);

        // Button setup runs through DialogButtonInitializer once the dialog is shown.
        dialog.setOnShowListener(new DialogButtonInitializer(this, dialog, (byte) 7));
        return dialog;
    }
}
