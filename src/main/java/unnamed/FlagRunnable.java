package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Sets (kind 1) or clears (kind 0) a shared flag when run; used to tell a running job that its
 * future was cancelled.
 */
public final class FlagRunnable implements Runnable {
    public final AtomicBoolean flag;
    public final byte kind;

    public FlagRunnable(AtomicBoolean flag, byte kind) {
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void run() {
        flag.set(kind != 0);
    }
}
