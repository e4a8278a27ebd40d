/*
 * Tracks whether one observer is active and keeps the shared active count on a MutableLiveData up
 * to date. Only the outermost setActive call fires that object's onActive and onInactive.
 */
package unnamed;

public abstract class ObservableNode {
	public final MutableLiveData activeCounter;
	public final ValueObserver listener;
	public boolean active;
	public int index;
	public ObservableNode(MutableLiveData activeCounter, ValueObserver listener) {
		this.activeCounter = activeCounter;
		index = -1;
		this.listener = listener;
	}

	public final void setActive(boolean active) {
		if (active == this.active) return;
		this.active = active;
		// The count from before the change is kept so the loop can detect transitions against it.
		int mActiveCount = activeCounter.activeCount;
		activeCounter.activeCount = mActiveCount + (active ? 1 : -1);
		// Nested calls made from onActive or onInactive only adjust the count; the outer loop
		// picks up their changes.
		if (!activeCounter.changingActiveState) {
			activeCounter.changingActiveState = true;
			try {
				// repeat while the callbacks below change the count again
				while (true) {
					int activeCount = activeCounter.activeCount;
					if (mActiveCount == activeCount) {
						break;
					}
					// Example: a count going from 0 to 1 fires onActive, from 1 to 0 fires
					// onInactive, and from 1 to 2 fires neither.
					boolean needUpdate = mActiveCount == 0 && activeCount > 0;
					boolean needUnregister = mActiveCount > 0 && activeCount == 0;
					mActiveCount = activeCount;
					if (needUpdate) {
						activeCounter.onActive();
					} else if (needUnregister) {
						activeCounter.onInactive();
					}
				}
			} finally {
				activeCounter.changingActiveState = false;
			}
		}
		// Only an active node receives the current value.
		if (this.active) activeCounter.dispatchingValue(this);
	}

	public void onAttached() {
	}

	public boolean handleEvent(LifecycleOwner lifecycleOwner) {
		return false;
	}

	public boolean canStayActive() {
		return true;
	}

}
