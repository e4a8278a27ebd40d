package unnamed;

import javax.inject.Provider;

/**
 * App-level component. Built from the BillingLifecycle by SubApp.getAppComponent(); the transport
 * runtime (ServiceRuntime) keeps its own instance holding the runtime provider.
 */
public final class AppComponent {
    public static volatile AppComponent instance;

    public final BillingLifecycle sharedComponent;
    public final Provider runtimeProvider;

    public AppComponent(BillingLifecycle billingLifecycle) {
        this.sharedComponent = billingLifecycle;
        this.runtimeProvider = null;
    }

    public AppComponent(Provider runtimeProvider) {
        this.sharedComponent = null;
        this.runtimeProvider = runtimeProvider;
    }
}
