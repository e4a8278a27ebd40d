package unnamed;

import android.view.View;

import com.skydoves.balloon.BalloonAlign;

import java.util.ArrayList;
import java.util.List;

/**
 * Where a balloon goes: on the given side of anchorView, moved offset pixels along x. anchors
 * lists further views the overlay highlights.
 */
public final class BalloonAlignment {
    public final View anchorView;
    public final BalloonAlign align;
    public final int offset;
    public final List anchors = new ArrayList();

    public BalloonAlignment(View anchorView, BalloonAlign align, int offset) {
        this.anchorView = anchorView;
        this.align = align;
        this.offset = offset;
    }
}
