package unnamed;

/**
 * A loaded interstitial ad.
 */
public class InterstitialAd extends LoadedAd {
}
