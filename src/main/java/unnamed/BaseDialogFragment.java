/*
 * Carries a preference's dialog settings across the fragment lifecycle. onCreate copies them
 * either from the preference, found through the target fragment, or from the saved bundle after
 * recreation. onSaveInstanceState writes the copies back, and onCreateDialog builds the dialog
 * from them. Button clicks only record which button was pressed; onDismiss turns that into the
 * result, so closing with back or an outside touch reports negative.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.DialogPreference;

/**
 * Dialog fragment of a {@link DialogPreference}: shows an {@link AlertDialog2} with the
 * preference's dialog title, message, icon, layout and buttons, and reports through
 * {@link #onDialogClosed(boolean)} whether it was closed with the positive button.
 *
 * <p>The fragment is created with the preference key in the "key" argument and the preference
 * fragment (a {@link DialogPreference.TargetFragment}) as its target fragment.
 */
public abstract class BaseDialogFragment extends DialogOwner implements DialogInterface.OnClickListener {

    public static final String ARG_KEY = "key";
    /**
     * Bundle keys for the copied settings; onCreate reads exactly the keys that
     * onSaveInstanceState writes.
     */
    private static final String SAVE_STATE_TITLE = "PreferenceDialogFragment.title";
    private static final String SAVE_STATE_POSITIVE_TEXT = "PreferenceDialogFragment.positiveText";
    private static final String SAVE_STATE_NEGATIVE_TEXT = "PreferenceDialogFragment.negativeText";
    private static final String SAVE_STATE_MESSAGE = "PreferenceDialogFragment.message";
    private static final String SAVE_STATE_LAYOUT = "PreferenceDialogFragment.layout";
    private static final String SAVE_STATE_ICON = "PreferenceDialogFragment.icon";

    private DialogPreference preference;
    private CharSequence dialogTitle;
    private CharSequence positiveButtonText;
    private CharSequence negativeButtonText;
    private CharSequence dialogMessage;
    private int dialogLayoutRes;
    /**
     * Kept as a BitmapDrawable so its bitmap can be put into the saved-state bundle as a
     * Parcelable.
     */
    private BitmapDrawable dialogIcon;
    /** Which button was clicked. */
    private int whichButtonClicked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment rawFragment = getTargetFragment();
        // Fails fast, because the preference can only be looked up through this interface.
        if (!(rawFragment instanceof DialogPreference.TargetFragment)) {
            throw new IllegalStateException("Target fragment must implement TargetFragment interface");
        }
        DialogPreference.TargetFragment fragment = (DialogPreference.TargetFragment) rawFragment;
        String key = requireArguments().getString(ARG_KEY);
        // On the restore path, preference stays null; getPreference resolves it later by key.
        if (savedInstanceState == null) {
            this.preference = (DialogPreference) fragment.findPreference(key);
            this.dialogTitle = this.preference.getDialogTitle();
            this.positiveButtonText = this.preference.getPositiveButtonText();
            this.negativeButtonText = this.preference.getNegativeButtonText();
            this.dialogMessage = this.preference.getDialogMessage();
            this.dialogLayoutRes = this.preference.getDialogLayoutResource();
            Drawable icon = this.preference.getDialogIcon();
            // A null icon or a bitmap drawable is kept as it is; casting null is allowed.
            if (icon == null || icon instanceof BitmapDrawable) {
                this.dialogIcon = (BitmapDrawable) icon;
            } else {
                // Any other drawable is drawn once, at its intrinsic size, into an ARGB bitmap so
                // it can be saved like a bitmap icon.
                Bitmap bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                icon.draw(canvas);
                this.dialogIcon = new BitmapDrawable(getResources(), bitmap);
            }
        } else {
            this.dialogTitle = savedInstanceState.getCharSequence(SAVE_STATE_TITLE);
            this.positiveButtonText = savedInstanceState.getCharSequence(SAVE_STATE_POSITIVE_TEXT);
            this.negativeButtonText = savedInstanceState.getCharSequence(SAVE_STATE_NEGATIVE_TEXT);
            this.dialogMessage = savedInstanceState.getCharSequence(SAVE_STATE_MESSAGE);
            this.dialogLayoutRes = savedInstanceState.getInt(SAVE_STATE_LAYOUT, 0);
            Bitmap bitmap = savedInstanceState.getParcelable(SAVE_STATE_ICON);
            // The icon key is only written when there was an icon, so a missing entry leaves
            // dialogIcon null.
            if (bitmap != null) {
                this.dialogIcon = new BitmapDrawable(getResources(), bitmap);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putCharSequence(SAVE_STATE_TITLE, this.dialogTitle);
        outState.putCharSequence(SAVE_STATE_POSITIVE_TEXT, this.positiveButtonText);
        outState.putCharSequence(SAVE_STATE_NEGATIVE_TEXT, this.negativeButtonText);
        outState.putCharSequence(SAVE_STATE_MESSAGE, this.dialogMessage);
        outState.putInt(SAVE_STATE_LAYOUT, this.dialogLayoutRes);
        if (this.dialogIcon != null) {
            outState.putParcelable(SAVE_STATE_ICON, this.dialogIcon.getBitmap());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Reset before every build, so a dismissal without any button click reports false.
        this.whichButtonClicked = DialogInterface.BUTTON_NEGATIVE;
        AlertBuilder builder = new AlertBuilder(requireContext())
                .setTitle(this.dialogTitle)
                .setIcon(this.dialogIcon)
                .setPositiveButton(this.positiveButtonText, this)
                .setNegativeButton(this.negativeButtonText, this);
        // With a custom layout, the message goes into the layout's message view through
        // onViewCreated; without one, it becomes the dialog's plain message.
        View contentView = onCreateView(requireContext());
        if (contentView != null) {
            onViewCreated(contentView);
            builder.setView(contentView);
        } else {
            builder.setMessage(this.dialogMessage);
        }
        // The hook runs after the defaults are set, so subclasses can add to the builder or
        // replace what was set.
        onPrepareDialogBuilder(builder);
        AlertDialog2 dialog = builder.create();
        // Subclasses that return true get the keyboard shown as the dialog opens.
        if (needInputMethod()) {
            requestInputMethod(dialog);
        }
        return dialog;
    }

    /** The preference this dialog edits. */
    public DialogPreference getPreference() {
        // Resolved lazily because onCreate leaves the field null after recreation; the target
        // fragment must still be a TargetFragment here.
        if (this.preference == null) {
            String key = requireArguments().getString(ARG_KEY);
            DialogPreference.TargetFragment fragment = (DialogPreference.TargetFragment) getTargetFragment();
            this.preference = (DialogPreference) fragment.findPreference(key);
        }
        return this.preference;
    }

    /** Adds list items or buttons to the builder before the dialog is created. */
    public void onPrepareDialogBuilder(AlertBuilder builder) {
    }

    /** Whether the dialog needs the soft keyboard when it opens. */
    public boolean needInputMethod() {
        return false;
    }

    private void requestInputMethod(Dialog dialog) {
        Window window = dialog.getWindow();
        // ALWAYS_VISIBLE shows the soft keyboard when the dialog window gets focus.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Creates the content view of the dialog from the preference's dialog layout, or returns
     * null when it has none.
     */
    public View onCreateView(Context context) {
        int resId = this.dialogLayoutRes;
        // 0 means the preference set no dialog layout.
        if (resId == 0) {
            return null;
        }
        // Inflated without a parent, because the dialog attaches the view itself.
        return LayoutInflater.from(context).inflate(resId, null);
    }

    /** Binds the content view: shows the dialog message in its android.R.id.message view. */
    public void onViewCreated(View view) {
        View dialogMessageView = view.findViewById(android.R.id.message);
        if (dialogMessageView != null) {
            CharSequence message = this.dialogMessage;
            int newVisibility = View.GONE;
            // A null or empty message hides the view; for example, "" leaves it GONE.
            if (!TextUtils.isEmpty(message)) {
                if (dialogMessageView instanceof TextView) {
                    ((TextView) dialogMessageView).setText(message);
                }
                newVisibility = View.VISIBLE;
            }
            // Visibility is only changed when it differs, so an unchanged view triggers no
            // relayout.
            if (dialogMessageView.getVisibility() != newVisibility) {
                dialogMessageView.setVisibility(newVisibility);
            }
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the last click counts; for example, OK stores BUTTON_POSITIVE, and onDismiss
        // follows when the dialog closes.
        this.whichButtonClicked = which;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The result is reported after the base dismissal has run, using the button recorded since
        // onCreateDialog.
        onDialogClosed(this.whichButtonClicked == DialogInterface.BUTTON_POSITIVE);
    }

    /** Called when the dialog goes away; positiveResult tells whether OK was pressed. */
    public abstract void onDialogClosed(boolean positiveResult);
}
