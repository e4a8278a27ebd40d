package unnamed;

import java.util.concurrent.Executor;

/**
 * A value computed asynchronously; listeners run on their executor once it is done.
 */
public interface AsyncSource {
    void addListener(Runnable listener, Executor executor);
}
