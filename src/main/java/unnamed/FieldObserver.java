package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

/**
 * Watches one LiveData a binding reads (slot localFieldId) and reports its changes to the binding.
 * The LiveData is observed only while a lifecycle owner is set.
 */
public final class FieldObserver {
    public final DataBinding binding;
    public final int localFieldId;
    public final LiveDataListener listener = new LiveDataListener();
    public LiveData<?> target;

    public FieldObserver(DataBinding binding, int localFieldId) {
        this.binding = binding;
        this.localFieldId = localFieldId;
    }

    public void register(LiveData<?> value) {
        target = value;
        listener.addListener(value);
    }

    public void unregister() {
        if (target != null) {
            target.removeObserver(listener);
        }
        target = null;
    }

    /** Observes the target with the current lifecycle owner. */
    public final class LiveDataListener implements Observer<Object> {
        public LifecycleOwner lifecycleOwner;

        public void setLifecycleOwner(LifecycleOwner owner) {
            LiveData<?> value = target;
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
            binding.handleFieldChange(localFieldId, value);
        }
    }
}
