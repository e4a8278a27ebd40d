package unnamed;

/**
 * Reads flags: the value in the process-wide flag store, or the flag's default.
 */
public final class ConfigFlagReader {
    public Object get(ConfigFlag flag) {
        return flag.getValue();
    }
}
