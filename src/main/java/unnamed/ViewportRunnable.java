package unnamed;

import com.oblavel.lockscreen.TransportationFragment;

/**
 * Runs after the stop list was laid out: kind 1 (first layout) and kind 0 (after a
 * configuration change) both request arrival times for the rows now on screen.
 */
public final class ViewportRunnable implements Runnable {

    public final TransportationFragment fragment;
    public final byte kind;

    public ViewportRunnable(TransportationFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        this.fragment.refreshVisibleStops();
    }
}
