/*
 * Single-method interface that turns an AdLoadRequest into an AdLoadResult.
 */
package unnamed;

public interface AdLoader2 {
    AdLoadResult loadAd(AdLoadRequest request);
}
