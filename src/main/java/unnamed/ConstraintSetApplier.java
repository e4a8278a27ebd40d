package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

/**
 * A constraint set applied to a layout: applies the constraints it holds and marks the layout's
 * constraints for recalculation.
 */
public class ConstraintSetApplier extends ConstraintSet {
    public void apply(ConstraintLayout layout) {
        applyTo(layout);
    }
}
