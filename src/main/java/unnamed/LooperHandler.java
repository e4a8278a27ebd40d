package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * A handler on a given looper, to post work to that looper's thread.
 */
public class LooperHandler {
    public final Handler handler;

    public LooperHandler(Looper looper) {
        this.handler = new Handler(looper);
    }

    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }
}
