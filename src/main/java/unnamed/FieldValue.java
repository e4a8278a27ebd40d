package unnamed;

/** The value of a message field. */
public interface FieldValue {
    /** Whether the field holds a value. */
    default boolean isSet() {
        return true;
    }
}
