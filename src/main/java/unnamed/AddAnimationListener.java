package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Ends the fade-in of an added item: a cancelled fade leaves the view fully visible, and at the
 * end the item is no longer among the host's running additions.
 */
public final class AddAnimationListener extends AnimatorListenerAdapter {
    public final AnimationHost host;
    public final ItemHolder holder;
    public final View view;
    public final ViewPropertyAnimator animator;

    public AddAnimationListener(AnimationHost host, ItemHolder holder, View view, ViewPropertyAnimator animator) {
        this.host = host;
        this.holder = holder;
        this.view = view;
        this.animator = animator;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        view.setAlpha(1.0f);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animator.setListener(null);
        host.runningAdditions.remove(holder);
    }
}
