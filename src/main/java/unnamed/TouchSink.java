package unnamed;

import android.view.MotionEvent;

/**
 * Receives the touch events recorded for signals.
 */
public interface TouchSink {
    void onTouch(MotionEvent event);
}
