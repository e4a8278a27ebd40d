/*
 * Drives the scrollbar's alpha with a single animator. show fades the bar in and restarts a hide
 * timer, and every animation frame invalidates the view so that drawing can read alpha().
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Fades a scrollbar out after scrolling stops. animationState: 0 hidden, 1 fading in, 2 shown,
 * 3 fading out.
 */
public final class ScrollbarFader {
    public final View view;
    public final ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0f, 1f);
    public byte animationState;
    private final TaskRunnable hide = new TaskRunnable(this, (byte) 9);

    public ScrollbarFader(View view) {
        this.view = view;
        fadeAnimator.addUpdateListener(animation -> view.invalidate());
    }

    /** Shows the scrollbar and hides it after delayMs. */
    public void show(long delayMs) {
        // A running fade-out is cancelled so the fade-in can take over from where it stopped.
        if (animationState == 3) {
            fadeAnimator.cancel();
        }
        if (animationState != 1 && animationState != 2) {
            animationState = 1;
            // The fade-in starts at the current alpha, so a bar at 0.4 in the middle of a fade-out
            // goes from 0.4 to 1 in 500 ms instead of jumping.
            fadeAnimator.setFloatValues(((Float) fadeAnimator.getAnimatedValue()).floatValue(), 1f);
            fadeAnimator.setDuration(500);
            fadeAnimator.start();
        }
        // Removing the pending hide first means each call pushes the hide back to delayMs from
        // now.
        view.removeCallbacks(hide);
        view.postDelayed(hide, delayMs);
    }

    public float alpha() {
        return ((Float) fadeAnimator.getAnimatedValue()).floatValue();
    }
}
