package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.oblavel.lockscreen.R;

/**
 * The list of an alert dialog. Its top and bottom padding is dropped when the dialog has no
 * title or no buttons, as the list then meets the dialog's edge.
 */
public class AlertController$RecycleListView extends ListView {

    private final int paddingTopNoTitle;
    private final int paddingBottomNoButtons;

    public AlertController$RecycleListView(Context context) {
        this(context, null);
    }

    public AlertController$RecycleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paddingTopNoTitle = context.getResources().getDimensionPixelOffset(R.dimen.abc_dialog_list_padding_top_no_title);
        this.paddingBottomNoButtons = context.getResources().getDimensionPixelOffset(R.dimen.abc_dialog_list_padding_bottom_no_buttons);
    }

    public void setHasDecor(boolean hasTitle, boolean hasButtons) {
        if (!hasButtons || !hasTitle) {
            int left = getPaddingLeft();
            int top = hasTitle ? getPaddingTop() : this.paddingTopNoTitle;
            int right = getPaddingRight();
            int bottom = hasButtons ? getPaddingBottom() : this.paddingBottomNoButtons;
            setPadding(left, top, right, bottom);
        }
    }
}
