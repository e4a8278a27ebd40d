package unnamed;

/**
 * Class name helpers.
 */
public final class ClassNames {
    public final Class type;

    private ClassNames(Class type) {
        this.type = type;
    }

    public static ClassNames of(Class type) {
        return new ClassNames(type);
    }

    /**
     * The qualified name, or null for local and anonymous classes.
     */
    public String name() {
        return type.getCanonicalName();
    }
}
