package unnamed;

import android.graphics.Rect;
import android.view.ViewGroup;

import androidx.appcompat.widget.ActionBarContextView;

/** The window decor state that window insets are applied to. */
public class DelegateListener {
    public ActionBarContextView contextView;
    public ViewGroup decorGroup;
    public Rect contentRect;
    public Rect overscanRect;
    public boolean overlayMode;
}
