/*
 * A LinearLayout.LayoutParams subclass that adds nothing: each constructor hands its arguments
 * straight to the matching superclass constructor, so these params can be built from sizes, from
 * XML attributes or from other params.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public final class ExtendedLinearLayoutParams extends LinearLayout.LayoutParams {
    public ExtendedLinearLayoutParams(int width, int height) {
        super(width, height);
    }

    public ExtendedLinearLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendedLinearLayoutParams(ViewGroup.LayoutParams params) {
        super(params);
    }

    public ExtendedLinearLayoutParams(ViewGroup.MarginLayoutParams params) {
        super(params);
    }

    public ExtendedLinearLayoutParams(LinearLayout.LayoutParams params) {
        super(params);
    }
}
