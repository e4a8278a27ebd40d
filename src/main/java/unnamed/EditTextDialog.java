/*
 * Shows a single-line text field for an EditTextPreference and writes the field's content back
 * when the dialog closes with a positive result. The working text comes from the preference on
 * first creation, or from saved state after recreation. onViewCreated puts that text into the
 * field, and onSaveInstanceState stores the text field again. On OK the new value must pass the
 * preference's change listener before it is set.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.preference.EditTextPreference;

/** Dialog of an EditTextPreference: edits its text and stores it on OK. */
public class EditTextDialog extends BaseDialogFragment {
    private static final String SAVE_STATE_TEXT = "EditTextDialog.text";

    public EditText editText;
    public CharSequence text;

    public static EditTextDialog newInstance(String key) {
        EditTextDialog fragment = new EditTextDialog();
        Bundle b = new Bundle(1);
        b.putString(ARG_KEY, key);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a first creation, so the text is read from the preference; otherwise
        // the saved copy is restored.
        text = savedInstanceState == null ? ((EditTextPreference) getPreference()).getText()
                : savedInstanceState.getCharSequence(SAVE_STATE_TEXT);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putCharSequence(SAVE_STATE_TEXT, text);
    }

    @Override
    public View onCreateView(Context context) {
        FrameLayout frame = new FrameLayout(context);
        // Converts 20 dp to pixels, so at density 2 the sides get 40 px and the top 20 px.
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        frame.setPadding(pad, pad / 2, pad, 0);
        editText = new EditText(context);
        editText.setSingleLine(true);
        frame.addView(editText);
        return frame;
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        editText.setText(text);
        // Places the cursor after the last character.
        editText.setSelection(editText.getText().length());
    }

    @Override
    public boolean needInputMethod() {
        return true;
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        if (!positiveResult) return;
        String value = editText.getText().toString();
        EditTextPreference preference = (EditTextPreference) getPreference();
        // If the change listener rejects the value, the preference keeps its old text.
        if (preference.callChangeListener(value)) {
            preference.setText(value);
        }
    }
}
