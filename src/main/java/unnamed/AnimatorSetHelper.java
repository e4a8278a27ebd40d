/*
 * Shared instance that passes seek-to-time and reverse requests straight to the given AnimatorSet.
 * It keeps no state of its own.
 */
package unnamed;

import android.animation.AnimatorSet;

/**
 * Thin wrappers around {@link AnimatorSet} calls.
 */
public final class AnimatorSetHelper {
  public static final AnimatorSetHelper instance = new AnimatorSetHelper();

  public void setPlayTime(final AnimatorSet animatorSet, final long playTime) {
    animatorSet.setCurrentPlayTime(playTime);
  }

  public void reverse(final AnimatorSet animatorSet) {
    animatorSet.reverse();
  }
}
