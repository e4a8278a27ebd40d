/*
 * The target EditText is looked up in the activity on every selection, so the listener needs no
 * reference to the view.
 */
package n;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.oblavel.lockscreen.R;

/**
 * Copies the entry picked in a Tasker config screen's spinner into the screen's input field
 * (screen 1: duration, 2: view mode).
 */
public final class SpinnerItemListener implements AdapterView.OnItemSelectedListener {
    private final Activity activity;
    private final int screen;

    public SpinnerItemListener(Activity activity, int screen) {
        this.activity = activity;
        this.screen = screen;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Any screen value other than 1 uses the view mode field.
        EditText editText = activity.findViewById(screen == 1 ? R.id.edittext_duration : R.id.edittext_viewmode);
        Object item = parent.getItemAtPosition(position);
        // If the layout has no such field, or the item is null, the text is left as it was.
        // Otherwise the item's toString text replaces the field's content.
        if (editText != null && item != null) {
            editText.setText(item.toString());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
