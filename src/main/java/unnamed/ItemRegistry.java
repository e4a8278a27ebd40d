package unnamed;

import java.time.LocalDateTime;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The data sources shown on the display, keyed by position, and the state of the loop that
 * refreshes them. The executor runs the refresh work and is also the monitor the loop waits on;
 * `woken` cuts a wait short.
 */
public final class ItemRegistry {
    private ItemRegistry() {
    }

    public static final ConcurrentHashMap items = new ConcurrentHashMap();
    /** The same map as items. */
    public static final ConcurrentHashMap widgets = items;
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /** The source being refreshed. */
    public static volatile WidgetConfig current;
    public static volatile LocalDateTime lastRun;
    public static volatile boolean woken;
}
