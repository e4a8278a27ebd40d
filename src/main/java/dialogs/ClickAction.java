package dialogs;

import android.view.View;

import colorpicker.ColorFlagView;

/**
 * A click listener whose action depends on kind; target is what it acts on. Kind 10 toggles the
 * edit mode of a color flag.
 */
public final class ClickAction implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 10: {
                ColorFlagView flag = (ColorFlagView) target;
                flag.setEdit(!flag.editing);
                break;
            }
            default:
                break;
        }
    }
}
