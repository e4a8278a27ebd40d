/*
 * Builds a result by running a chain of data-source handlers over one request. Handler names come
 * from a comma-separated flag value and are looked up in the injected map; each handler found adds
 * a transform step run on the injected executor. A listener is attached to the final future, and
 * that future is returned to the caller.
 */
package unnamed;

import java.util.Map;

public final class DataSourceLoader implements Loader {
    public final Map sources;
    public final Callback3 executor;
    public final RequestHandler requestHandler;

    public DataSourceLoader(Map sources, Callback3 executor, RequestHandler requestHandler) {
        this.sources = sources;
        this.executor = executor;
        this.requestHandler = requestHandler;
    }

    @Override
    public final ExecutableFuture load(Request3 requestMessage) {
        requestHandler.prepare(requestMessage);
        ExecutableFuture future = BaseService.immediate(new FutureFactory(3));
        FlagKey flagKey = FlagConstants.DATA_SOURCES;
        ServiceRegistry registry = ServiceRegistry.INSTANCE;
        // For example, "a, b" yields "a" and " b", which become "a" and "b" after trimming.
        // Handlers run in the order they appear in the flag, and unknown names are skipped.
        Object[] configs = ((String) registry.logger.get(flagKey)).split(",");

        for (Object configObj : configs) {
            String config = (String) configObj;
            DataSourceHandler handler = (DataSourceHandler) sources.get(config.trim());
            if (handler != null) {
                // Each step wraps the previous future, so handlers run one after another and each
                // one receives the previous step's result.
                future = BaseService.transform(future, FutureFactory.class, new FutureMapper(handler, requestMessage, (byte) 8), executor);
            }
        }

        FutureCallback callback = new FutureCallback(this, (byte) 11);
        // This local variable hides the field, so the completion listener runs on the shared app
        // executor, not on the executor used for the handlers.
        Callback3 executor = AppHolder.EXECUTOR;
        future.addListener(new TaskRunnable3(future, callback, (byte) 0), executor);
        return future;
    }
}
