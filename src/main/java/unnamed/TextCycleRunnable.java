/*
 * Runs one step of a FadingTextView's cycle when posted, and also serves as that view's fade-out
 * listener. Kind 1 only advances once the fade has ended. The step goes forward or back by one
 * depending on playDirectionForward, then updateText refreshes the shown text.
 */
package unnamed;

import android.view.animation.Animation;

import com.oblavel.lockscreen.FadingTextView;

/**
 * Scheduled steps of a FadingTextView. Kind 0 is the clock tick, kind 1 fades the current text
 * out and then shows the next one, kind 2 shows the next text without a fade.
 */
public final class TextCycleRunnable implements Runnable, Animation.AnimationListener {
    public final FadingTextView view;
    public final byte kind;

    public TextCycleRunnable(FadingTextView view, byte kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        FadingTextView view = this.view;
        switch (kind) {
            case 0:
                view.updateText();
                return;
            case 1:
                view.startAnimation(view.fadeOutAnimation);
                // The listener goes on whatever animation the view now holds, so the advance waits
                // for onAnimationEnd; when none is attached, the text advances at once instead.
                Animation animation = view.getAnimation();
                if (animation != null) {
                    animation.setAnimationListener(this);
                    return;
                }
                view.advance(view.playDirectionForward ? 1 : -1);
                view.updateText();
                return;
            default:
                view.advance(view.playDirectionForward ? 1 : -1);
                view.updateText();
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The listener is cleared first so a reused fade animation does not call back here again,
        // and nothing advances once the view is detached or stopped.
        animation.setAnimationListener(null);
        if (view.attached && !view.stopped) {
            view.advance(view.playDirectionForward ? 1 : -1);
            view.updateText();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
