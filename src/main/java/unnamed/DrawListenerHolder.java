package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Waits for the first draw of a view; then a tag 6 task marks start-up done and removes this
 * listener.
 */
public final class DrawListenerHolder implements ViewTreeObserver.OnDrawListener {
    public final View view;
    public final LifecycleState state;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean posted;

    public DrawListenerHolder(View view, LifecycleState state) {
        this.view = view;
        this.state = state;
    }

    @Override
    public void onDraw() {
        if (posted) {
            return;
        }
        posted = true;
        // The listener cannot be removed while the draw is being dispatched.
        handler.postAtFrontOfQueue(new ChainedTask(this, this, (byte) 6, false));
    }
}
