package unnamed;

import android.view.View;

/** A transition between two views; AnimationUpdateListener applies each animated fraction. */
public abstract class ViewTransition {
    public abstract void applyProgress(View fromView, View toView, float fraction);
}
