/*
 * Layout params for a RecyclerView child that add a per-child Rect for decoration insets. Each
 * constructor only delegates to the matching RecyclerView.LayoutParams constructor.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** Layout params that also keep the item decoration insets of the child. */
public class RecyclerLayoutParams extends RecyclerView.LayoutParams {
    /**
     * Each instance owns a fresh Rect; none of these constructors copies it from a source params,
     * so copies start with empty insets.
     */
    public final Rect decorInsets = new Rect();

    public RecyclerLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public RecyclerLayoutParams(int width, int height) {
        super(width, height);
    }

    public RecyclerLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }

    public RecyclerLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
