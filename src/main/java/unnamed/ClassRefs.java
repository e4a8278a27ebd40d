/*
 * Static factories that each wrap a Class in a new ClassRef; a and of behave identically.
 */
package unnamed;

/** Makes ClassRefs. */
public final class ClassRefs {
    private ClassRefs() {
    }

    public static ClassRef a(Class<?> jClass) {
        return new ClassRef(jClass);
    }

    public static ClassRef of(Class<?> jClass) {
        return new ClassRef(jClass);
    }
}
