package unnamed;

/**
 * Format names of the ad loaders.
 */
public final class AdType {
    public static final String AD_LOADER = "ad_loader";

    private AdType() {}
}
