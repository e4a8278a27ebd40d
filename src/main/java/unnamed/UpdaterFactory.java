/*
 * Builds a new WorkExecutor on each get call from a context, an executor service and a store, each
 * taken from its holder or supplier.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ExecutorService;

/**
 * Supplies the WorkExecutor that runs sync work on the hub's executor.
 */
public final class UpdaterFactory implements AdTypeProvider {
    public final ContextHolder context;
    public final ServiceSupplier store;
    public final ContextHolder executor;
    public final ServiceSupplier scheduler;
    public final ContextHolder options;

    public UpdaterFactory(ContextHolder context, ServiceSupplier store, ContextHolder executor,
            ServiceSupplier scheduler, ContextHolder options) {
        this.context = context;
        this.store = store;
        this.executor = executor;
        this.scheduler = scheduler;
        this.options = options;
    }

    @Override
    public Object get() {
        // The context and executor are cast from their holders' instance fields. The store comes
        // from the supplier's get, called again for each executor; a wrong stored type fails here
        // with ClassCastException.
        return new WorkExecutor((Context) context.instance, (ExecutorService) executor.instance,
                (Store) store.get());
    }
}
