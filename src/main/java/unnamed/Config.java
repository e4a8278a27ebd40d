package unnamed;

/**
 * The process-wide configuration of the ad components; flags answers each flag with its
 * current value.
 */
public class Config {
    public static final Config INSTANCE = new Config();

    public final ConfigFlagReader flags = new ConfigFlagReader();
}
