package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Ends one item move: a cancelled move puts the view back at zero translation; at the end the
 * listener is removed and the item is no longer pending.
 */
public final class MoveAnimationListener extends AnimatorListenerAdapter {
    public final AnimationHost host;
    public final ViewHolderRef holder;
    public final int deltaX;
    public final View view;
    public final int deltaY;
    public final ViewPropertyAnimator animation;

    public MoveAnimationListener(AnimationHost host, ViewHolderRef holder, int deltaX, View view,
            int deltaY, ViewPropertyAnimator animation) {
        this.host = host;
        this.holder = holder;
        this.deltaX = deltaX;
        this.view = view;
        this.deltaY = deltaY;
        this.animation = animation;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        if (deltaX != 0) {
            view.setTranslationX(0.0f);
        }
        if (deltaY != 0) {
            view.setTranslationY(0.0f);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        animation.setListener(null);
        host.pending.remove(holder);
    }
}
