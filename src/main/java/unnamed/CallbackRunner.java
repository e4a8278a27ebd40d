/*
 * Notifies a fixed list of InitListener callbacks when run: each gets onInitFailed when mode is 1,
 * and onInitialized for any other mode.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class CallbackRunner implements Runnable {
    public final ArrayList callbacks;
    public final byte mode;

    public CallbackRunner(List initCallbacks, int mode, Throwable throwable) {
        ElementFactory.checkNotNull(initCallbacks, "initCallbacks cannot be null");
        // The list is copied, so later changes to the caller's list do not change who is notified.
        this.callbacks = new ArrayList(initCallbacks);
        this.mode = (byte) mode;
    }

    @Override
    public final void run() {
        ArrayList callbackList = this.callbacks;
        int size = callbackList.size();
        byte currentMode = this.mode;
        // Any mode value other than 1 is treated as success.
        if (currentMode != 1) {
            for (int i = 0; i < size; i++) {
                ((InitListener) callbackList.get(i)).onInitialized();
            }
        } else {
            for (int i = 0; i < size; i++) {
                ((InitListener) callbackList.get(i)).onInitFailed();
            }
        }
    }
}
