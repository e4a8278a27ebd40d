package unnamed;

import android.os.Handler;

/**
 * Holds the handler that results of a flow are delivered on.
 */
public class HandlerHolder {
    public final Handler handler;

    public HandlerHolder(Handler handler) {
        this.handler = handler;
    }
}
