package unnamed;

/**
 * A loaded rewarded ad.
 */
public class RewardedAd extends LoadedAd {
}
