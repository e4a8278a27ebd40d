package unnamed;

/**
 * The configuration an ad was requested with.
 */
public class AdConfiguration {
    public final String adUnitId;

    public AdConfiguration(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
