/*
 * Static helpers on Animator; setPlayTime works only when the animator is an AnimatorSet, and any
 * other animator throws ClassCastException at the cast.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;

public abstract class AnimatorCompat {
    public static long getTotalDuration(Animator animator)  {
        return animator.getTotalDuration();
    }

    public static void setPlayTime(Animator animator, long playTime) {
        ((AnimatorSet) animator).setCurrentPlayTime(playTime);
    }
}
