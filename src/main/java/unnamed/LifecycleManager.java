package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide start-up state; initialized is set after the first frame is drawn.
 */
public final class LifecycleManager {
    private static final LifecycleManager INSTANCE = new LifecycleManager();

    public final AtomicBoolean initialized = new AtomicBoolean();

    private LifecycleManager() {}

    public static LifecycleManager getInstance() {
        return INSTANCE;
    }
}
