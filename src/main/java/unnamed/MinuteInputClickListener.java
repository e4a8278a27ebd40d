/*
 * Handles a tap on an entry in the app list dialog. An entry whose package name contains "[ ]"
 * opens a second dialog with a number field for a minute value; the value is handed on through
 * MinuteInputConfirmListener. Any other entry writes its label straight into the
 * AppListPreference. The list dialog is dismissed in both cases.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.oblavel.lockscreen.R;
import com.oblavel.util.AppListPreference;

import java.util.Objects;

public final class MinuteInputClickListener implements AdapterView.OnItemClickListener {
    /**
     * Decides whether the minute field starts empty with no soft keyboard, or takes focus once the
     * dialog is shown; it is also passed to the focus listener.
     */
    public final boolean editable;
    public final AppListDialogFragment fragment;

    public MinuteInputClickListener(AppListDialogFragment appListDialogFragment, boolean z) {
        this.editable = z;
        this.fragment = appListDialogFragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        LauncherAppInfo appEntity = (LauncherAppInfo) adapterView.getItemAtPosition(i);
        Objects.toString(appEntity);
        String str = appEntity.packageName;
        // The "[ ]" text in the package name marks entries that need a minute value instead of a
        // direct pick.
        boolean contains = str.contains("[ ]");
        AppListDialogFragment appListDialogFragment = this.fragment;
        if (contains) {
            DialogBuilder builder = new DialogBuilder(appListDialogFragment.requireContext(), R.style.CustomDialogTheme);
            builder.setTitle(R.string.please_input_minute_value);
            LinearLayout linearLayout = new LinearLayout(appListDialogFragment.requireContext());
            linearLayout.setOrientation(0);
            // The field fills its horizontal LinearLayout (-1 is MATCH_PARENT), with 40 px margins
            // at the start and end.
            ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
            layoutParams.setMarginStart(40);
            layoutParams.setMarginEnd(40);
            EditText editText = new EditText(appListDialogFragment.requireContext());
            linearLayout.addView(editText, layoutParams);
            // Android input type 8194 is a number class with the decimal flag, so the keyboard
            // offers digits and a decimal point.
            editText.setInputType(8194);
            boolean z = this.editable;
            // A read-only setup clears the text and stops focus from opening the soft keyboard.
            if (!z) {
                editText.setText("");
                editText.setShowSoftInputOnFocus(false);
            }
            ((DialogParams) builder.params).view = linearLayout;
            builder.setPositiveButton(android.R.string.ok, new MinuteInputConfirmListener(this, editText, appEntity, (byte) 0));
            builder.setNegativeButton(android.R.string.cancel, new SheetDismissListener((byte) 0));
            editText.setOnFocusChangeListener(new MinuteFocusListener(this, z, editText));
            builder.show();
            // Focus is requested only after show(), once the dialog's views are attached.
            if (z) {
                editText.requestFocus();
            }
        } else {
            ((AppListPreference) appListDialogFragment.getPreference()).setValue(appEntity.label);
        }
        // Runs after the minute dialog is shown, so the list closes while that separate dialog
        // stays open.
        appListDialogFragment.dialog.dismiss();
    }
}
