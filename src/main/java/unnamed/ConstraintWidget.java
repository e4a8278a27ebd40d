/*
 * Plain mutable state of one measured widget. The size getters report zero for a gone widget, and
 * the fixed checks compare the behaviour codes with 0.
 */
package unnamed;

import android.view.View;

/**
 * A widget being measured: its view, anchors, size behaviour (0 fixed, 1 wrap content, 2 match
 * constraint, 3 match parent), limits, ratio, last measure specs and resolved size.
 */
public class ConstraintWidget {
    public View companionView;
    public ConstraintWidget proxy;
    public final ConstraintAnchor startAnchor = new ConstraintAnchor();
    public final ConstraintAnchor endAnchor = new ConstraintAnchor();
    public final ConstraintAnchor topAnchor = new ConstraintAnchor();
    public final ConstraintAnchor bottomAnchor = new ConstraintAnchor();
    public int visibility;
    public int horizontalBehaviour;
    public int verticalBehaviour;
    public float dimensionRatio;
    public int minWidth;
    public int maxWidth;
    public int minHeight;
    public int maxHeight;
    public int baseline;
    /**
     * A value of -1 means no measure spec has been recorded yet; a new widget also starts with
     * dirty set to true.
     */
    public int lastHorizontalSpec = -1;
    public int lastVerticalSpec = -1;
    public boolean dirty = true;
    public boolean shrinking;
    public int width;
    public int height;

    public int getWidth() {
        // Visibility 8 (View.GONE) reports width 0 even when width holds a value; getHeight does
        // the same for height.
        return visibility == 8 ? 0 : width;
    }

    public int getHeight() {
        return visibility == 8 ? 0 : height;
    }

    public boolean isHorizontalFixed() {
        return horizontalBehaviour == 0;
    }

    public boolean isVerticalFixed() {
        return verticalBehaviour == 0;
    }

    public boolean isShrinking() {
        return shrinking;
    }
}
