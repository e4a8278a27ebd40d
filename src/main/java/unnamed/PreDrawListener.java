package unnamed;

import android.view.ViewTreeObserver;

import com.oblavel.lockscreen.TransportationFragment;

/**
 * Before the stop list draws, requests arrival times for the rows on screen once a scroll has
 * ended (scrollPending) or the first rows of a newly loaded list appear (firstLoadDone). Drawing always goes on.
 */
public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final TransportationFragment fragment;
    public final byte kind;

    public PreDrawListener(TransportationFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean onPreDraw() {
        TransportationFragment f = this.fragment;
        if (f.listView == null) {
            return true;
        }
        if (f.scrollPending || (!f.firstLoadDone && f.listView.getChildCount() > 0)) {
            f.scrollPending = false;
            f.firstLoadDone = true;
            f.refreshVisibleStops();
        }
        return true;
    }
}
