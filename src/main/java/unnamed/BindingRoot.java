package unnamed;

import android.view.View;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A view binding whose values are written to its views in one batch: a rebind request posts
 * rebindRunnable (TaskRunnable tag 27), which runs the pending bindings once the root view is
 * attached.
 */
public abstract class BindingRoot {
    public static final ReferenceQueue<BindingRoot> referenceQueue = new ReferenceQueue<>();
    public static final ReattachListener reattachListener = new ReattachListener();
    // Values are weak so that a binding (which holds its root view) does not keep its own entry
    private static final Map<View, WeakReference<BindingRoot>> bindings = new WeakHashMap<>();

    public final View rootView;
    public boolean pendingRebind;
    public final TaskRunnable rebindRunnable = new TaskRunnable(this, (byte) 27);

    protected BindingRoot(View rootView) {
        this.rootView = rootView;
        synchronized (bindings) {
            bindings.put(rootView, new WeakReference<>(this));
        }
    }

    public static BindingRoot getBinding(View view) {
        synchronized (bindings) {
            WeakReference<BindingRoot> binding = bindings.get(view);
            return binding == null ? null : binding.get();
        }
    }

    public void requestRebind() {
        synchronized (rebindRunnable) {
            if (pendingRebind) {
                return;
            }
            pendingRebind = true;
        }
        rootView.post(rebindRunnable);
    }

    /** Writes the pending values to the views now. */
    public void runPendingBindings() {
        executeBindings();
    }

    protected abstract void executeBindings();
}
