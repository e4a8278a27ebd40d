package unnamed;

import android.animation.ValueAnimator;

/**
 * Copies an animator's value into a view's progress and redraws it; kind 4 drives
 * EdgeLightStyleOneView.
 */
public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final byte kind;

    public ProgressUpdateListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (kind == 4) {
            EdgeLightStyleOneView view = (EdgeLightStyleOneView) target;
            view.progress = (Float) animation.getAnimatedValue();
            view.invalidate();
        }
    }
}
