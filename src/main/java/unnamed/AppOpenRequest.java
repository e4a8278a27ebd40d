package unnamed;

/**
 * A request for an app-open ad.
 */
public class AppOpenRequest {
    public final String adUnitId;

    public AppOpenRequest(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
