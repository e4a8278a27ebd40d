/*
 * Clears the long-click handling of the layout's icon button on reset, both the layout's stored
 * listener field and the button's own listener, but only when kind is 0; any other kind makes
 * reset do nothing.
 */
package unnamed;

import com.google.android.material.internal.CheckableImageButton;

public final class ButtonResetTask extends EndIconHandler {
    public final byte kind;

    public ButtonResetTask(IconLayout layout, byte kind) {
        super(layout);
        this.kind = kind;
    }

    @Override
    public void reset() {
        switch (this.kind) {
            case 0:
                IconLayout layout = this.layout;
                layout.iconLongClickListener = null;
                CheckableImageButton checkableImageButton = layout.iconButton;
                checkableImageButton.setOnLongClickListener(null);
                IconViewHelper.applyLongClickListener(checkableImageButton, null);
                return;
            default:
                return;
        }
    }
}
