package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * Runs on the main thread: each runnable is posted to the owner's main-looper handler (its
 * fourth field).
 */
public final class RunnableAdapter implements Executor {
    public final BroadcastSender owner;
    public final byte type;

    public RunnableAdapter(BroadcastSender owner, byte type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void execute(Runnable command) {
        ((Handler) owner.fourth).post(command);
    }
}
