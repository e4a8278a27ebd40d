/*
 * Lazily supplies a fragment-like owner's lifecycle, saved state registry, model store and model
 * factory. The first call to ensureInitialized, or to any of the three getters that call it,
 * builds the LifecycleTracker and StateController, attaches the controller and then runs the
 * callback; later calls reuse them. getDefaultFactory and getCreationExtras both find the
 * Application by walking the context wrapper chain, and they pass the owner and its arguments on
 * to model creation.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import java.util.Map;

public final class OwnerDelegate implements FactoryOwner, StateRegistryOwner, StoreOwner {
    public LifecycleTracker registry = null;
    public StateController savedStateController = null;
    public final FragmentHolder owner;
    public final InitTask callback;
    public ModelFactory defaultFactory;
    public final ModelStore store;

    public OwnerDelegate(FragmentHolder owner, ModelStore store, InitTask callback) {
        this.owner = owner;
        this.store = store;
        this.callback = callback;
    }

    /**
     * Needs ensureInitialized to have run first, because registry stays null until then.
     */
    public final void performEvent(LifecycleEvent event) {
        registry.handleEvent(event);
    }

    public final void ensureInitialized() {
        // A null registry is the only guard, so a second call does nothing and the callback runs
        // at most once.
        if (registry == null) {
            registry = new LifecycleTracker(this);

            StateOwnerAdapter savedStateRegistryOwner = new StateOwnerAdapter(this,
                    new DispatchAction(this, (byte) 11)
            );
            StateController savedStateController = new StateController(savedStateRegistryOwner);
            this.savedStateController = savedStateController;

            // The controller is attached before the callback runs, so the callback already sees a
            // usable state registry.
            savedStateController.attach();

            callback.run();
        }
    }

    @Override
    public final ModelFactory getDefaultFactory() {
        FragmentHolder owner = this.owner;
        ModelFactory defaultFactory = owner.getDefaultFactory();

        // A factory the owner supplies itself, meaning anything other than its UNSET_FACTORY
        // sentinel, wins and is cached, replacing any factory built earlier.
        if (defaultFactory != owner.UNSET_FACTORY) {
            this.defaultFactory = defaultFactory;
            return defaultFactory;
        }

        defaultFactory = this.defaultFactory;
        if (defaultFactory != null) {
            return defaultFactory;
        }

        Context context = owner.getHostContext().getApplicationContext();

        Application application = null;
        // Steps down through base contexts until it reaches an Application; if the chain ends
        // first, application stays null and the factory is built with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Application) {
                application = (Application) context;
                break;
            }

            context = ((ContextWrapper) context).getBaseContext();
        }

        this.defaultFactory = new StateModelFactory(application, owner, owner.arguments);
        return this.defaultFactory;
    }

    @Override
    public final ExtrasMap getCreationExtras() {
        FragmentHolder owner = this.owner;
        Context context = owner.getHostContext().getApplicationContext();

        Application application = null;
        while (context instanceof ContextWrapper) {
            if (context instanceof Application) {
                application = (Application) context;
                break;
            }

            context = ((ContextWrapper) context).getBaseContext();
        }

        // A new map is built on each call, so changes a caller makes don't carry over to later
        // calls.
        ExtrasMap extras = new ExtrasMap(0);
        Map map = extras.values;

        // The application and default-args entries are added only when those values exist; the two
        // owner entries are always present.
        if (application != null) {
            map.put(FactoryKeys.APPLICATION, application);
        }

        map.put(StateKeys.OWNER, owner);
        map.put(StateKeys.STATE_OWNER, this);

        Bundle args = owner.arguments;
        if (args != null) {
            map.put(StateKeys.DEFAULT_ARGS, args);
        }

        return extras;
    }

    @Override
    public final ModelStore getStore() {
        ensureInitialized();
        return store;
    }

    @Override
    public final LifecycleTracker getLifecycle() {
        ensureInitialized();
        return registry;
    }

    @Override
    public final StateRegistry getStateRegistry() {
        ensureInitialized();
        // The registry comes from the controller built during initialization and is cast to
        // StateRegistry here.
        return (StateRegistry) savedStateController.registry;
    }
}
