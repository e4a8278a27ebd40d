/*
 * Keys compare by type and qualifier, so the same class under two qualifiers gives two distinct
 * keys.
 */
package unnamed;

/**
 * Identifies a dependency: its class and an optional qualifier annotation.
 */
public final class DependencyKey {
    public final Class qualifier;
    public final Class type;

    public DependencyKey(Class qualifier, Class type) {
        this.qualifier = qualifier;
        this.type = type;
    }

    public static DependencyKey of(Class type) {
        // Keys made without a qualifier share Unqualified, so they still compare equal.
        return new DependencyKey(Unqualified.class, type);
    }

    public static DependencyKey qualified(Class qualifier, Class type) {
        return new DependencyKey(qualifier, type);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DependencyKey)) {
            return false;
        }
        DependencyKey key = (DependencyKey) other;
        return type.equals(key.type) && qualifier.equals(key.qualifier);
    }

    @Override
    public int hashCode() {
        // Built only from the fields equals compares, so equal keys always hash alike.
        return type.hashCode() * 1000003 ^ qualifier.hashCode();
    }

    @Override
    public String toString() {
        // DependencyKey.of(String.class) prints "java.lang.String"; a key with qualifier Q prints
        // "@" plus Q's name, a space, then "java.lang.String".
        if (qualifier == Unqualified.class) {
            return type.getName();
        }
        return "@" + qualifier.getName() + " " + type.getName();
    }

    /**
     * The qualifier of keys made without one.
     */
    public @interface Unqualified {
    }
}
