/*
 * Forwards each frame's interpolated fraction from a ValueAnimator to the owning ViewTransition's
 * applyProgress, together with the two views fixed at construction.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View fromView;
    public final ViewTransition owner;
    public final View toView;

    public AnimationUpdateListener(ViewTransition viewTransition, View view, View view2) {
        this.owner = viewTransition;
        this.fromView = view;
        this.toView = view2;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.owner.applyProgress(this.fromView, this.toView, valueAnimator.getAnimatedFraction());
    }
}
