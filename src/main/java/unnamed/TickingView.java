/*
 * Keeps its ticker on the main looper's handler only while the view is in a window.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/** A view that redraws itself about once a second while attached (TaskRunnable tag 1). */
public class TickingView extends View {
    public final Handler handler = new Handler(Looper.getMainLooper());
    private final TaskRunnable ticker = new TaskRunnable(this, (byte) 1);

    public TickingView(Context context) {
        super(context);
    }

    public TickingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posting on attach starts the ticker each time the view is shown again.
        handler.post(ticker);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the callback before detaching stops the ticker from running on a view no longer
        // in a window.
        handler.removeCallbacks(ticker);
        super.onDetachedFromWindow();
    }
}
