package unnamed;

/**
 * Flags read by the ad components.
 */
public final class ConfigFlags {
    /** Comma-separated list; empty by default. */
    public static final ConfigFlag listFlag = ConfigFlag.stringFlag("gads:signal_list", "");

    private ConfigFlags() {}
}
