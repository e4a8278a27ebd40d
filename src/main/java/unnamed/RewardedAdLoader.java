/*
 * Holds the executor, listener and reporter of rewarded ad loads, plus one AdState; buildComponent
 * gives each request a new holder with its own ListenerSet and AdLoaderHolder.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * Loads rewarded ads; changed only under this loader's lock.
 */
public class RewardedAdLoader {
    public final AdState adHolder = new AdState();
    public final Executor executor;
    public final RewardedListener listener;
    public final EventReporter reporter;

    public RewardedAdLoader(Executor executor, RewardedListener listener, EventReporter reporter) {
        this.executor = executor;
        this.listener = listener;
        this.reporter = reporter;
    }

    public AdComponentHolder buildComponent(RewardedRequest request) {
        return new AdComponentHolder(new ListenerSet(), new AdLoaderHolder());
    }
}
