/*
 * Counts playback update callbacks into shared counters, but only while tracking is enabled in the
 * settings. Every other playback callback does nothing.
 */
package unnamed;

public final class CounterListener implements PlaybackListener {
	public final AppSettings host;
	public final ServiceState state;

	public CounterListener(AppSettings host, ServiceState state) {
		super();
		this.host = host;
		this.state = state;
	}

	@Override
	public final void onStart() {}

	@Override
	public final void onEvent(MediaSource2 source, String tag, String details) {}

	@Override
	public final void onUpdate() {
		if (this.host.trackingEnabled) {
			ServiceState state = this.state;
			// The counters' lock is nested inside the service-state lock. Code that takes both
			// locks elsewhere needs this same order to avoid deadlock.
			synchronized (state.lock) {
				EventCounters counters = state.counters;
				synchronized (counters.lock) {
					counters.count++;
				}
			}
		}
	}

	@Override
	public final void onStop() {}

	@Override
	public final void onPause() {}

	@Override
	public final void onResume() {}
}
