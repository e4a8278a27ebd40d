package unnamed;

/** Gives the value a field has when nothing was set. */
public interface FieldDefaults {
    FieldValue emptyValue(String fieldName);
}
