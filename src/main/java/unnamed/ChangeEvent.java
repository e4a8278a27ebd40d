package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * A dispatcher that posts to a handler; next is the dispatcher that runs work at once when already
 * on the handler's thread.
 */
public class ChangeEvent {
    public final Handler handler;
    public ChangeEvent next;

    public ChangeEvent(Handler handler) {
        this.handler = handler;
    }

    public ChangeEvent() {
        this(new Handler(Looper.getMainLooper()));
    }
}
