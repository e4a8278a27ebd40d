package unnamed;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;

/**
 * A data binding over the views of an inflated layout (a {@link BindingRoot}: requestRebind posts
 * the rebind, which waits for the root view to be attached). While the lifecycle owner is not
 * started the rebind waits for its start instead.
 */
public abstract class DataBinding extends BindingRoot {
    public final View root;
    public FragmentHolder lifecycleOwner;
    public BindingLifecycleListener lifecycleListener;
    /** The observers of the observed values, one slot per local field id (null until observed). */
    public final FieldObserver[] localFieldObservers;

    protected DataBinding(View root, int localFieldCount) {
        super(root);
        this.root = root;
        this.localFieldObservers = new FieldObserver[localFieldCount];
    }

    /** Whether a pending change waits for executeBindings. */
    public abstract boolean hasPendingBindings();

    /** Called when the value observed under localFieldId changed; true marks the binding dirty. */
    protected abstract boolean onFieldChange(int localFieldId, Object value);

    @Override
    public void runPendingBindings() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    public void executePendingBindings() {
        runPendingBindings();
    }

    @Override
    public void requestRebind() {
        FragmentHolder owner = lifecycleOwner;
        if (owner != null && !owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            // the lifecycle listener rebinds when the owner starts
            return;
        }
        super.requestRebind();
    }

    /** A change of an observed value: rebinds when the binding takes the change. */
    public final void handleFieldChange(int localFieldId, Object value) {
        if (onFieldChange(localFieldId, value)) {
            requestRebind();
        }
    }

    /** Observes value (a LiveData or null) under localFieldId, dropping what was observed there before. */
    protected final void updateLiveDataRegistration(int localFieldId, LiveData<?> value) {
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
