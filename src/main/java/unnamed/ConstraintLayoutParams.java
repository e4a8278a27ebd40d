package unnamed;

import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Layout params of a ConstraintLayout child; the one-argument form gives the width and wraps the
 * height.
 */
public class ConstraintLayoutParams extends ConstraintLayout.LayoutParams {
    // True when the view is constrained by its baseline (set by validate()).
    public boolean needsBaseline;

    public ConstraintLayoutParams(int width) {
        super(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        validate();
    }

    public ConstraintLayoutParams(int width, int height) {
        super(width, height);
        validate();
    }

    public ConstraintLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
        validate();
    }

    @Override
    public void validate() {
        super.validate();
        needsBaseline = baselineToBaseline != UNSET || baselineToTop != UNSET || baselineToBottom != UNSET;
    }
}
