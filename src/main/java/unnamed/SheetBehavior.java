/*
 * Base for CoordinatorLayout behaviours that keep the app's layout params while attached: they are
 * set on attach and cleared on detach.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/** A CoordinatorLayout behaviour attached through the app's coordinator layout params. */
public abstract class SheetBehavior extends CoordinatorLayout.Behavior<View> {
    public CoordinatorLayoutParams layoutParams;

    public SheetBehavior() {
    }

    public SheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onAttachedToLayoutParams(CoordinatorLayoutParams params) {
        this.layoutParams = params;
    }

    @Override
    public void onDetachedFromLayoutParams() {
        super.onDetachedFromLayoutParams();
        // layoutParams is null both before attach and after detach, so subclasses must check it
        // before use.
        this.layoutParams = null;
    }
}
