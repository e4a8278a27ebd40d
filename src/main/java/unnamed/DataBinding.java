package unnamed;

import android.view.View;

import androidx.lifecycle.Lifecycle;

/**
 * A binding over the views of an inflated layout. requestRebind schedules executeBindings on the
 * root view's thread; while the lifecycle owner is not started the rebind waits for its start.
 */
public abstract class DataBinding {
    public final View root;
    public FragmentHolder lifecycleOwner;
    public BindingLifecycleListener lifecycleListener;
    /** The observers of the observed values, one slot per local field id (null until observed). */
    public final FieldObserver[] localFieldObservers;
    private boolean pendingRebind;

    private final Runnable rebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (DataBinding.this) {
                pendingRebind = false;
            }
            executePendingBindings();
        }
    };

    protected DataBinding(View root, int localFieldCount) {
        this.root = root;
        this.localFieldObservers = new FieldObserver[localFieldCount];
    }

    /** Evaluates the bound values that changed and writes them to the views. */
    protected abstract void executeBindings();

    /** Whether a pending change waits for executeBindings. */
    public abstract boolean hasPendingBindings();

    /** Called when the value observed under localFieldId changed; true marks the binding dirty. */
    protected abstract boolean onFieldChange(int localFieldId, Object value);

    public void executePendingBindings() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    public void requestRebind() {
        FragmentHolder owner = lifecycleOwner;
        if (owner != null && !owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            // the lifecycle listener rebinds when the owner starts
            return;
        }
        synchronized (this) {
            if (pendingRebind) {
                return;
            }
            pendingRebind = true;
        }
        root.post(rebindRunnable);
    }

    /** A change of an observed value: rebinds when the binding takes the change. */
    public final void handleFieldChange(int localFieldId, Object value) {
        if (onFieldChange(localFieldId, value)) {
            requestRebind();
        }
    }

    /** Observes value (a LiveData or null) under localFieldId, dropping what was observed there before. */
    protected final void updateLiveDataRegistration(int localFieldId, androidx.lifecycle.LiveData<?> value) {
        FieldObserver observer = localFieldObservers[localFieldId];
        if (observer != null) {
            if (observer.target == value) {
                return;
            }
            observer.unregister();
            localFieldObservers[localFieldId] = null;
        }
        if (value != null) {
            observer = new FieldObserver(this, localFieldId);
            localFieldObservers[localFieldId] = observer;
            observer.listener.setLifecycleOwner(lifecycleOwner);
            observer.register(value);
        }
    }
}
