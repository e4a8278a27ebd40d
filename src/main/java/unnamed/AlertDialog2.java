/*
 * Wraps one AlertParams object in an AppCompat dialog. The constructor resolves the theme, creates
 * the params from the dialog's themed context and attaches the dialog to it. Setters only store
 * the title, message, view, icon and buttons in that object, and onCreate then calls
 * installContent to build the content from them. Key events go to the params first and reach the
 * dialog's default handling only when the params return false.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatDialog;

import com.oblavel.lockscreen.R;

/**
 * An AppCompat-styled alert dialog. Its {@link AlertController} (reachable as {@link #alert},
 * {@link #alertParams} and {@link #controller}) holds the title, message, list, custom view and
 * buttons, which are laid out when the dialog is first shown.
 */
public class AlertDialog2 extends AppCompatDialog implements DialogInterface {

    /**
     * alert, alertParams and controller hold the same object, so a change made through any of them
     * shows through all three.
     */
    public final AlertParams alert;
    public final AlertParams alertParams;
    public final AlertParams controller;

    public AlertDialog2(Context context) {
        this(context, 0);
    }

    public AlertDialog2(Context context, int themeResId) {
        // The theme is resolved before super runs, so getContext() below returns a context styled
        // by it and AlertParams reads that theme.
        super(context, resolveDialogTheme(context, themeResId));
        this.alert = new AlertParams(getContext());
        this.alertParams = this.alert;
        this.controller = this.alert;
        this.alert.attach(this);
    }

    public AlertDialog2(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        this(context, 0);
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
    }

    /** A theme id of the app or the platform is used as given; 0 takes ?attr/alertDialogTheme. */
    public static int resolveDialogTheme(Context context, int resid) {
        // Bits 24 to 31 of a resource id hold its package id, and an id with a nonzero package
        // byte is used as given. For example, 0x7f0a0001 gives 0x7f and passes, while 0 gives 0
        // and falls through to the theme attribute.
        if (((resid >>> 24) & 0xff) >= 1) {
            return resid;
        }
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.alertDialogTheme, outValue, true);
        return outValue.resourceId;
    }

    public Button getButton(int whichButton) {
        return this.alert.getButton(whichButton);
    }

    public ListView getListView() {
        return this.alert.listView;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        this.alert.setTitle(title);
    }

    public void setCustomTitle(View customTitleView) {
        this.alert.customTitleView = customTitleView;
    }

    public void setMessage(CharSequence message) {
        this.alert.setMessage(message);
    }

    public void setView(View view) {
        this.alert.view = view;
        // Clearing viewLayoutResId lets the given view replace any layout id set earlier, and the
        // spacing flag is turned off.
        this.alert.viewLayoutResId = 0;
        this.alert.viewSpacingSpecified = false;
    }

    public void setView(View view, int left, int top, int right, int bottom) {
        this.alert.view = view;
        this.alert.viewLayoutResId = 0;
        this.alert.setViewSpacing(left, top, right, bottom);
    }

    public void setButton(int whichButton, CharSequence text, Message msg) {
        this.alert.setButton(whichButton, text, null, msg, null);
    }

    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        this.alert.setButton(whichButton, text, listener, null, null);
    }

    public void setButton(int whichButton, CharSequence text, Drawable icon, DialogInterface.OnClickListener listener) {
        this.alert.setButton(whichButton, text, listener, null, icon);
    }

    public void setIcon(int resId) {
        this.alert.setIcon(resId);
    }

    public void setIcon(Drawable icon) {
        this.alert.setIcon(icon);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // installContent runs only after super.onCreate, so values stored by setters before the
        // dialog is created are used when the content is built.
        this.alert.installContent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (this.alert.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (this.alert.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
