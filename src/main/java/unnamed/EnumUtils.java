package unnamed;

/**
 * Enum helpers.
 */
public final class EnumUtils {
    private EnumUtils() {}

    /** The ordinal of an enum constant; -1 for null. */
    public static int ordinalOf(Object value) {
        return value == null ? -1 : ((Enum<?>) value).ordinal();
    }
}
