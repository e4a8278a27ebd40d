/*
 * Copies each new animator duration scale into the callback's animation handler, which must be an
 * AnimationHandler or the cast fails.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class DurationScaleListener implements ValueAnimator.DurationScaleChangeListener {
    public final ActionModeCallback callback;

    public DurationScaleListener(ActionModeCallback callback) {
        this.callback = callback;
    }

    @Override 
    public final void onChanged(float scale) {
        ((AnimationHandler) callback.animationHandler).durationScale = scale;
    }
}
