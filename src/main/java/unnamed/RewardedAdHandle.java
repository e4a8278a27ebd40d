package unnamed;

/**
 * A rewarded ad being loaded: its configuration and the listener its events go to.
 */
public class RewardedAdHandle {
    public final AdConfiguration configuration;
    public final Provider listener;

    public RewardedAdHandle(AdConfiguration configuration, Provider listener) {
        this.configuration = configuration;
        this.listener = listener;
    }

    public AdConfiguration getConfiguration() {
        return configuration;
    }
}
