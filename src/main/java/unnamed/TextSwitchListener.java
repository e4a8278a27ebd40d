/*
 * Listener for one text change on the controller's TextView. When the outgoing animation ends it
 * sets the new text, shifts the view by offset along the controller's axis and animates it back to
 * zero translation and full opacity. A cancel instead resets translation and alpha at once.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

public final class TextSwitchListener extends SimpleAnimatorListener {

    public final TextSwitchController owner;
    public final CharSequence text;
    public final int offset;

    public TextSwitchListener(TextSwitchController switcher, CharSequence charSequence, int i) {
        text = charSequence;
        offset = i;
        owner = switcher;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        View childAt = owner.textView;
        // direction 1 selects the X axis; any other value uses Y.
        if (owner.direction == 1) {
            childAt.setTranslationX(0.0f);
        } else {
            childAt.setTranslationY(0.0f);
        }
        childAt.setAlpha(1.0f);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        TextView childAt = owner.textView;
        childAt.setText(text);
        if (owner.direction == 1) {
            childAt.setTranslationX(offset);
        } else {
            childAt.setTranslationY(offset);
        }
        ViewPropertyAnimator animate = childAt.animate();
        if (owner.direction == 1) {
            animate.translationX(0.0f);
        } else {
            animate.translationY(0.0f);
        }
        // setListener replaces any listener the view's animator held from earlier animate() calls,
        // so only the plain listener sees the incoming animation.
        animate.alpha(1.0f).setDuration(owner.duration).setInterpolator(owner.interpolator).setListener(new SimpleAnimatorListener()).start();
    }
}
