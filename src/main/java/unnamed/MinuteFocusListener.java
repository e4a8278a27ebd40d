/*
 * Acts only when the minutes field gains focus; losing focus does nothing. The fixed editable flag
 * picks the branch: editable asks the input method service to show the soft keyboard for the
 * field, otherwise the field is cleared and a short toast from a string resource is shown.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.oblavel.lockscreen.R;

/**
 * Focus of the timer-length field: with a purchase the keyboard opens; without one the field
 * stays empty and a pro-feature notice is shown.
 */
public final class MinuteFocusListener implements View.OnFocusChangeListener {
    public final MinuteInputClickListener listener;
    public final boolean editable;
    public final EditText editText;

    public MinuteFocusListener(MinuteInputClickListener listener, boolean editable, EditText editText) {
        this.listener = listener;
        this.editable = editable;
        this.editText = editText;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) return;
        Context context = v.getContext();
        if (editable) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The service lookup can return null, in which case no keyboard opens and nothing
            // fails.
            if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } else {
            editText.setText("");
            Toast.makeText(context, R.string.pro_version_feature, Toast.LENGTH_SHORT).show();
        }
    }
}
