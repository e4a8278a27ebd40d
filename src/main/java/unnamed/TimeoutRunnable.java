package unnamed;

import java.io.IOException;

/** Fails the target with a timeout error, or hands it a default result. */
public final class TimeoutRunnable implements Runnable {
    public final byte mode;

    public final Dispatcher target;

    public TimeoutRunnable(Dispatcher asyncCall, byte mode) {
        this.mode = mode;
        this.target = asyncCall;
    }

    @Override
    public final void run() {
        // Mode 0 fails the target with an IOException. Any other mode delivers a fresh default
        // response instead.
        switch (mode) {
            case 0:
                target.fail(new IOException("TIMEOUT"));
                return;
            default:
                var pair = new DefaultResponse();
                target.deliver(new ResponseResult(pair));
                return;
        }
    }
}
