/*
 * Supplies a new ExecutorHolder on every get() call. It resolves the application instance, config
 * store and context holder from their providers at call time and pairs them with the shared
 * background executor. No result is cached, so two calls return two distinct holders.
 */
package unnamed;

import android.app.Application;

public final class AppComponentProvider implements InstanceFactory {
    public final DependencyProvider configProvider;
    public final InstanceProvider contextProvider;
    public final DependencyProvider storeProvider;

    public AppComponentProvider(InstanceProvider instanceProvider, DependencyProvider dependencyProvider, DependencyProvider dependencyProvider2) {
        this.contextProvider = instanceProvider;
        this.configProvider = dependencyProvider;
        this.storeProvider = dependencyProvider2;
    }

    @Override
    public final ExecutorHolder get() {
        Application application = (Application) this.contextProvider.instance;
        ConfigStore configStore = (ConfigStore) this.configProvider.get();
        ContextHolder2 contextHolder2 = (ContextHolder2) this.storeProvider.get();
        TaskExecutor executor = ExecutorPool.BACKGROUND;
        // Checks that the background executor is provided before it is handed to the new holder.
        ProvisionChecks.requireProvided(executor);
        return new ExecutorHolder(application, configStore, contextHolder2, executor, (byte) 27, false);
    }
}
