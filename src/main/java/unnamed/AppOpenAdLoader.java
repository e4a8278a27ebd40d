package unnamed;

import java.util.concurrent.Executor;

/**
 * Loads app-open ads. pendingRequest is the request in flight; it is changed only under this
 * loader's lock.
 */
public class AppOpenAdLoader {
    public final AdState adHolder = new AdState();
    public Object pendingRequest;
    public final Executor executor;
    public final AppOpenListener listener;
    public final EventReporter reporter;

    public AppOpenAdLoader(Executor executor, AppOpenListener listener, EventReporter reporter) {
        this.executor = executor;
        this.listener = listener;
        this.reporter = reporter;
    }

    public AdComponentHolder buildComponent(AppOpenRequest request) {
        return new AdComponentHolder(new ListenerSet(), new AdLoaderHolder());
    }
}
