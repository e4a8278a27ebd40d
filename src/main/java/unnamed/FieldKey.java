package unnamed;

/** The field a PrimitiveWriter writes a value under. */
public class FieldKey {
}
