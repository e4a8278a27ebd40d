package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Shared executors. */
public final class CoreExecutors {
    /** Runs tasks on the main thread (at once when already on it). */
    public static final Executor MAIN = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                command.run();
            } else {
                handler.post(command);
            }
        }
    };

    private CoreExecutors() {
    }
}
