/*
 * Builds an AlertDialog2 through chained calls. Each setter writes one or a few fields of a single
 * DialogParams and returns the builder, so calls can be chained. The resource-id overloads turn an
 * id into text through the themed context at the moment of the call. create() makes a new dialog
 * with the stored theme id, has params apply the collected settings to the dialog's alert, then
 * sets the cancel, dismiss and key behaviour. show() does the same and then shows the dialog.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Collects the settings of an {@link AlertDialog2} in {@link #params} (also reachable as
 * {@link #controller}) and builds the dialog from them.
 */
public class AlertBuilder {

    /**
     * Every setter writes into this object, and controller refers to the same instance, so a write
     * through either field is seen through both.
     */
    public final DialogParams params;
    public final DialogParams controller;
    /**
     * Holds the theme id exactly as passed (0 from the one-argument constructor), not the resolved
     * id used for the context wrapper; create() hands this raw id to the AlertDialog2 constructor.
     */
    private final int theme;

    public AlertBuilder(Context context) {
        this(context, AlertDialog2.resolveDialogTheme(context, 0));
    }

    public AlertBuilder(Context context, int themeResId) {
        // The context is wrapped in the resolved dialog theme, so every later getText and
        // getTextArray call and any view built from params.context picks up that theme.
        this.params = new DialogParams(new ContextThemeWrapper(context, AlertDialog2.resolveDialogTheme(context, themeResId)));
        this.controller = this.params;
        this.theme = themeResId;
    }

    public Context getContext() {
        return this.params.context;
    }

    public AlertBuilder setTitle(int titleId) {
        // The resource is looked up at once and the resulting CharSequence is stored, so styled
        // text is kept and a later change of configuration does not refresh it.
        this.params.title = this.params.context.getText(titleId);
        return this;
    }

    public AlertBuilder setTitle(CharSequence title) {
        this.params.title = title;
        return this;
    }

    public AlertBuilder setCustomTitle(View customTitleView) {
        this.params.customTitleView = customTitleView;
        return this;
    }

    public AlertBuilder setMessage(int messageId) {
        this.params.message = this.params.context.getText(messageId);
        return this;
    }

    public AlertBuilder setMessage(CharSequence message) {
        this.params.message = message;
        return this;
    }

    public AlertBuilder setIcon(int iconId) {
        this.params.iconId = iconId;
        return this;
    }

    public AlertBuilder setIcon(Drawable icon) {
        this.params.icon = icon;
        return this;
    }

    /**
     * The listener may be null; text and listener are stored together, so a second call replaces
     * both.
     */
    public AlertBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        this.params.positiveButtonText = this.params.context.getText(textId);
        this.params.positiveButtonListener = listener;
        return this;
    }

    public AlertBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.params.positiveButtonText = text;
        this.params.positiveButtonListener = listener;
        return this;
    }

    /**
     * The icon is stored apart from the text, so calling a text setter afterwards leaves the icon
     * in place.
     */
    public AlertBuilder setPositiveButtonIcon(Drawable icon) {
        this.params.positiveButtonIcon = icon;
        return this;
    }

    public AlertBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        this.params.negativeButtonText = this.params.context.getText(textId);
        this.params.negativeButtonListener = listener;
        return this;
    }

    public AlertBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.params.negativeButtonText = text;
        this.params.negativeButtonListener = listener;
        return this;
    }

    public AlertBuilder setNegativeButtonIcon(Drawable icon) {
        this.params.negativeButtonIcon = icon;
        return this;
    }

    public AlertBuilder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        this.params.neutralButtonText = this.params.context.getText(textId);
        this.params.neutralButtonListener = listener;
        return this;
    }

    public AlertBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.params.neutralButtonText = text;
        this.params.neutralButtonListener = listener;
        return this;
    }

    public AlertBuilder setNeutralButtonIcon(Drawable icon) {
        this.params.neutralButtonIcon = icon;
        return this;
    }

    /**
     * Besides blocking cancellation, this flag decides in create() whether touching outside the
     * dialog cancels it.
     */
    public AlertBuilder setCancelable(boolean cancelable) {
        this.params.cancelable = cancelable;
        return this;
    }

    public AlertBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        this.params.onCancelListener = listener;
        return this;
    }

    public AlertBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.params.onDismissListener = listener;
        return this;
    }

    public AlertBuilder setOnKeyListener(DialogInterface.OnKeyListener listener) {
        this.params.onKeyListener = listener;
        return this;
    }

    /**
     * setItems, setAdapter, setCursor and the single-choice setters all write the same
     * onClickListener slot, so the last of these calls decides the listener. Items, adapter and
     * cursor go to separate fields, so setting one does not clear the others.
     */
    public AlertBuilder setItems(int itemsId, DialogInterface.OnClickListener listener) {
        this.params.items = this.params.context.getResources().getTextArray(itemsId);
        this.params.onClickListener = listener;
        return this;
    }

    public AlertBuilder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        this.params.items = items;
        this.params.onClickListener = listener;
        return this;
    }

    public AlertBuilder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
        this.params.adapter = adapter;
        this.params.onClickListener = listener;
        return this;
    }

    public AlertBuilder setCursor(Cursor cursor, DialogInterface.OnClickListener listener, String labelColumn) {
        this.params.cursor = cursor;
        this.params.labelColumn = labelColumn;
        this.params.onClickListener = listener;
        return this;
    }

    public AlertBuilder setMultiChoiceItems(int itemsId, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
        // The string array is resolved here and the call falls through to the CharSequence[]
        // overload, so both paths store the same fields.
        return setMultiChoiceItems(this.params.context.getResources().getTextArray(itemsId), checkedItems, listener);
    }

    public AlertBuilder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
        // The checkedItems array is kept by reference, not copied, so anything written into it
        // later is visible to the caller.
        this.params.items = items;
        this.params.onCheckboxClickListener = listener;
        this.params.checkedItems = checkedItems;
        // Nothing in this builder sets isMultiChoice or isSingleChoice back to false, so the flags
        // from earlier list calls stay set.
        this.params.isMultiChoice = true;
        return this;
    }

    public AlertBuilder setSingleChoiceItems(int itemsId, int checkedItem, DialogInterface.OnClickListener listener) {
        return setSingleChoiceItems(this.params.context.getResources().getTextArray(itemsId), checkedItem, listener);
    }

    public AlertBuilder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
        this.params.items = items;
        this.params.onClickListener = listener;
        this.params.checkedItem = checkedItem;
        this.params.isSingleChoice = true;
        return this;
    }

    public AlertBuilder setSingleChoiceItems(ListAdapter adapter, int checkedItem, DialogInterface.OnClickListener listener) {
        this.params.adapter = adapter;
        this.params.onClickListener = listener;
        this.params.checkedItem = checkedItem;
        this.params.isSingleChoice = true;
        return this;
    }

    public AlertBuilder setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        this.params.onItemSelectedListener = listener;
        return this;
    }

    public AlertBuilder setView(int layoutResId) {
        // The two setView overloads clear each other: a layout id nulls the view, and a view
        // zeroes the layout id. Both reset the spacing flag, so only the last call takes effect.
        this.params.view = null;
        this.params.viewLayoutResId = layoutResId;
        this.params.viewSpacingSpecified = false;
        return this;
    }

    public AlertBuilder setView(View view) {
        this.params.view = view;
        this.params.viewLayoutResId = 0;
        this.params.viewSpacingSpecified = false;
        return this;
    }

    public AlertDialog2 create() {
        // Each call builds a new dialog from the current params, so one builder can produce
        // several dialogs.
        AlertDialog2 dialog = new AlertDialog2(this.params.context, this.theme);
        this.params.apply(dialog.alert);
        dialog.setCancelable(this.params.cancelable);
        // Touch-outside cancelling is only ever switched on here; when cancelable is false,
        // nothing in this method changes that setting.
        if (this.params.cancelable) {
            dialog.setCanceledOnTouchOutside(true);
        }
        // The cancel and dismiss listeners are set even when null, which replaces any listener the
        // dialog already had, while the key listener is set only when one was given.
        dialog.setOnCancelListener(this.params.onCancelListener);
        dialog.setOnDismissListener(this.params.onDismissListener);
        if (this.params.onKeyListener != null) {
            dialog.setOnKeyListener(this.params.onKeyListener);
        }
        return dialog;
    }

    public AlertDialog2 show() {
        // Creates a fresh dialog and then shows it, so repeated calls show separate dialogs.
        AlertDialog2 dialog = create();
        dialog.show();
        return dialog;
    }
}
