/*
 * Builds one of two sync objects from five providers chosen by kind: kind 0 gives a SyncWorker and
 * any other kind gives a SyncHelper. ContextHolder slots are read through their instance field,
 * while ServiceSupplier slots call create() each time this factory runs. Each slot is cast to a
 * different type depending on the kind, so a slot holding the wrong type throws
 * ClassCastException.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ExecutorService;

public final class ServiceFactory implements AdTypeProvider {
    public final byte kind;
    public final ContextHolder contextProvider;
    public final ServiceSupplier mediaProvider;
    public final ServiceSupplier sessionProvider;
    public final ContextHolder executorProvider;
    public final ServiceSupplier hookProvider;

    public ServiceFactory(ContextHolder contextProvider, ServiceSupplier mediaProvider, ServiceSupplier sessionProvider, ContextHolder executorProvider, ServiceSupplier hookProvider, byte kind) {
        this.kind = kind;
        this.contextProvider = contextProvider;
        this.mediaProvider = mediaProvider;
        this.sessionProvider = sessionProvider;
        this.executorProvider = executorProvider;
        this.hookProvider = hookProvider;
    }

    @Override
    public final Object create() {
        byte kind = this.kind;
        ContextHolder contextProvider = this.contextProvider;
        ServiceSupplier mediaProvider = this.mediaProvider;
        ServiceSupplier sessionProvider = this.sessionProvider;
        ContextHolder executorProvider = this.executorProvider;
        ServiceSupplier hookProvider = this.hookProvider;
        Object result;
        switch (kind) {
            // Slots in order: contextProvider is a Context2, mediaProvider a Snapshot,
            // sessionProvider a WorkExecutor, executorProvider an ExecutorService, and
            // hookProvider a SyncSettings.
            case 0:
                {
                    Context2 context = (Context2) contextProvider.instance;
                    // Kept as Object here and cast to Snapshot only when the worker is
                    // constructed.
                    Object snapshot = mediaProvider.create();
                    WorkExecutor executor = (WorkExecutor) sessionProvider.create();
                    ExecutorService backgroundExecutor = (ExecutorService) executorProvider.instance;
                    SyncSettings settings = (SyncSettings) hookProvider.create();

                    result = new SyncWorker(context, (Snapshot) snapshot, executor, backgroundExecutor, settings);
                    break;
                }
            // Slots in order: contextProvider is a Context, mediaProvider a SyncSettings,
            // sessionProvider a Callback3, executorProvider a Context2, and hookProvider a Store.
            default:
                {
                    Context appContext = (Context) contextProvider.instance;
                    SyncSettings settings = (SyncSettings) mediaProvider.create();
                    Callback3 callback = (Callback3) sessionProvider.create();
                    Context2 context = (Context2) executorProvider.instance;
                    Store store = (Store) hookProvider.create();
                    result = new SyncHelper(appContext, settings, callback, context, store);
                }
        }

        return result;
    }
}
