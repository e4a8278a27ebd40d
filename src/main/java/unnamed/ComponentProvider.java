package unnamed;

import java.util.concurrent.Executor;

/**
 * Creates a component's instance from the container; executor supplies the executor listener
 * calls run on (by default the calling thread).
 */
public interface ComponentProvider {
    Object provideDeviceInfo(BroadcastSender container);

    default Executor executor() {
        return Runnable::run;
    }
}
