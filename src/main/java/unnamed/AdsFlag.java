package unnamed;

/** A named ads flag with its default value. */
public final class AdsFlag {
    public final String name;
    public final Object defaultValue;

    public AdsFlag(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
