package unnamed;

import android.view.View;

/** Runs the pending bindings of a binding whose root view was detached, once it is attached. */
public final class ReattachListener implements View.OnAttachStateChangeListener {
    @Override
    public void onViewAttachedToWindow(View v) {
        BindingRoot binding = BindingRoot.getBinding(v);
        if (binding != null) {
            binding.rebindRunnable.run();
        }
        v.removeOnAttachStateChangeListener(this);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }
}
