package unnamed;

import com.oblavel.lockscreen.TransportationFragment;

/**
 * Refreshes the arrival times on screen. Kind 0 repeats itself every 60 s while the fragment
 * runs; kind 1 refreshes once.
 */
public final class PeriodicRefreshTask implements Runnable {

    public final TransportationFragment fragment;
    public final byte kind;

    public PeriodicRefreshTask(TransportationFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!this.fragment.isAdded() || this.fragment.listView == null) {
            return;
        }
        this.fragment.refreshVisibleStops();
        if (this.kind == 0) {
            this.fragment.handler.postDelayed(this, 60_000L);
        }
    }
}
