package unnamed;

import com.google.android.material.internal.CheckableImageButton;

/**
 * Holds the icon button of an end or start icon.
 */
public class ViewHolder2 {
    public final CheckableImageButton iconButton;

    public ViewHolder2(CheckableImageButton iconButton) {
        this.iconButton = iconButton;
    }
}
