package unnamed;

/**
 * Flags of the javascript engine loader.
 */
public final class FlagHolder {
    /** When on, /requestReload is only handled inside the Play services package. */
    public static final ConfigFlag RELOAD_FLAG =
            ConfigFlag.booleanFlag("gads:js_engine_reload_gms_only", false);

    private FlagHolder() {}
}
