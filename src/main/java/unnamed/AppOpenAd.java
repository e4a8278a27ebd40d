package unnamed;

/**
 * An app-open ad: its configuration and the listener its events go to.
 */
public class AppOpenAd extends LoadedAd {
    public final AdConfiguration configuration;
    public final Provider listener;

    public AppOpenAd(AdConfiguration configuration, Provider listener) {
        this.configuration = configuration;
        this.listener = listener;
    }

    public AdConfiguration getConfiguration() {
        return configuration;
    }
}
