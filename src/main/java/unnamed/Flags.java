package unnamed;

/**
 * Flags of the WebView variations header that ad requests may carry. No ad SDK is part of the app,
 * so nothing overrides a default: the header is not fetched.
 */
public final class Flags {
    public static final FlagKey fetchVariations = new FlagKey("ads:fetch_variations_header", Boolean.FALSE);
    public static final FlagKey parsePermanentSeed = new FlagKey("ads:parse_permanent_variations_seed", Boolean.FALSE);
    public static final FlagKey refreshVariations = new FlagKey("ads:refresh_variations_header", Boolean.FALSE);
    public static final FlagKey refreshIntervalMinutes = new FlagKey("ads:variations_refresh_interval_minutes", Integer.valueOf(60));

    private Flags() {
    }
}
