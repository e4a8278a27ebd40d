package unnamed;

/** A named ads flag with its default value. */
public final class dw3 {
    public final String name;
    public final Object defaultValue;

    public dw3(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
