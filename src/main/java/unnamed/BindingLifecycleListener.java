package unnamed;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/** Runs a binding's pending rebind when its lifecycle owner starts. */
public final class BindingLifecycleListener implements DefaultLifecycleObserver {
    public final DataBinding binding;

    public BindingLifecycleListener(DataBinding binding) {
        this.binding = binding;
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        binding.executePendingBindings();
    }
}
