package unnamed;

import androidx.lifecycle.Lifecycle;

/** Something with a lifecycle that observers follow. */
public interface LifecycleOwner extends androidx.lifecycle.LifecycleOwner {
    @Override
    Lifecycle getLifecycle();
}
