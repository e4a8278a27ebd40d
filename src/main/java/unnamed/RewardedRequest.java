package unnamed;

/**
 * A request for a rewarded ad.
 */
public class RewardedRequest {
    public final String adUnitId;

    public RewardedRequest(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
