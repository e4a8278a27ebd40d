package unnamed;

/** The ad SDK's settings: c reads a flag's current value. */
public final class SdkSettings {
    public static final SdkSettings e = new SdkSettings();

    public final FlagReader c = new FlagReader();

    private SdkSettings() {
    }

    /** Reads flags from the process-wide flag store. */
    public static final class FlagReader {
        public Object a(ConfigFlag flag) {
            return flag.value();
        }
    }
}
