package unnamed;

/**
 * A flag whose value is a Boolean.
 */
public final class BooleanFlag extends ConfigFlag {
    public BooleanFlag(String name, boolean defaultValue) {
        super(name, defaultValue);
    }
}
