package unnamed;

/**
 * The process-wide services of the ads code. Ads are not shown in this app; the flag store answers
 * each flag with its value from the app's flag store (its default when unset).
 */
public final class AdServices {
    public static final AdServices current = new AdServices();

    /** Reads ads flags. */
    public static final class FlagStore {
        public Object read(ConfigFlag flag) {
            return flag.value();
        }
    }

    public final FlagStore flagStore = new FlagStore();
}
