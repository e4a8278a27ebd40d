package unnamed;

/** Names of classes. */
public final class TypeNames {
    public final Class<?> type;

    private TypeNames(Class<?> type) {
        this.type = type;
    }

    public static TypeNames forClass(Class<?> type) {
        return new TypeNames(type);
    }

    /** The canonical name, or the binary name for classes without one. */
    public String qualifiedName() {
        String name = type.getCanonicalName();
        return name != null ? name : type.getName();
    }
}
