package unnamed;

/** Class objects used in names of typed keys. */
public final class KotlinClasses {
    private KotlinClasses() {
    }

    /** The class itself; getName() gives its qualified name. */
    public static Class<?> get(Class<?> javaClass) {
        return javaClass;
    }
}
