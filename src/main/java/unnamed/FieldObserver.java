package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

/**
 * Watches one LiveData (target) that a binding reads (slot localFieldId) and reports its changes to
 * the binding, which it holds weakly. The LiveData is observed only while a lifecycle owner is set.
 */
public final class FieldObserver extends WeakBindingListener {
    public final int localFieldId;
    public final LiveDataListener listener = new LiveDataListener();

    public FieldObserver(DataBinding binding, int localFieldId) {
        super(binding, null);
        this.localFieldId = localFieldId;
    }

    public void register(LiveData<?> value) {
        target = value;
        listener.addListener(value);
    }

    @Override
    public boolean unregister() {
        boolean had = target != null;
        if (had) {
            ((LiveData<?>) target).removeObserver(listener);
        }
        target = null;
        return had;
    }

    /** Observes the target with the current lifecycle owner. */
    public final class LiveDataListener implements Observer<Object> {
        public LifecycleOwner lifecycleOwner;

        public void setLifecycleOwner(LifecycleOwner owner) {
            LiveData<?> value = (LiveData<?>) target;
            if (value != null) {
                if (lifecycleOwner != null) {
                    value.removeObserver(this);
                }
                if (owner != null) {
                    value.observe(owner, this);
                }
            }
            lifecycleOwner = owner;
        }

        void addListener(LiveData<?> value) {
            if (lifecycleOwner != null) {
                value.observe(lifecycleOwner, this);
            }
        }

        @Override
        public void onChanged(Object value) {
            DataBinding binding = (DataBinding) get();
            if (binding == null) {
                // the binding was collected: stop observing
                unregister();
                return;
            }
            binding.handleFieldChange(localFieldId, value);
        }
    }
}
