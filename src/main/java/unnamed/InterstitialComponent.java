/*
 * Holds the two providers, the application context and the ad configuration passed to its
 * constructor, all in final fields. Nothing here resolves the providers.
 */
package unnamed;

import android.content.Context;

/**
 * What an interstitial ad is built from.
 */
public class InterstitialComponent {
    public final Provider configuration;
    public final Provider listener;
    public final Context appContext;
    public final AdConfiguration adConfig;

    public InterstitialComponent(Provider configuration, Provider listener, Context appContext, AdConfiguration adConfig) {
        this.configuration = configuration;
        this.listener = listener;
        this.appContext = appContext;
        this.adConfig = adConfig;
    }
}
