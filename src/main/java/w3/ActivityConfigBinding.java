package w3;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of the Tasker config layouts (layout 0: activity_config_duration, 1:
 * activity_config_viewmode): the root and the edit text that holds the input.
 */
public final class ActivityConfigBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final EditText editText;
    public final int layout;

    public ActivityConfigBinding(LinearLayout rootView, EditText editText, int layout) {
        this.rootView = rootView;
        this.editText = editText;
        this.layout = layout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
