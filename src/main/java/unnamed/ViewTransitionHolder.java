/*
 * Mutable record that groups a view with its animator, transition state, transition set, tag and
 * window id.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;
import android.view.WindowId;

public final class ViewTransitionHolder {
    public ViewTransitionHolder() {
    }

    public Animator animator;
    public TransitionState listener;
    public String tag;
    public View view;
    public ViewTransition transitionSet;
    public WindowId windowId;
}
