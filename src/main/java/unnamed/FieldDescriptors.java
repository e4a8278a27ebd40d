package unnamed;

/**
 * Holds one shared FieldSizeCalculator built from STRING and MESSAGE field types and the default
 * field info.
 */
public abstract class FieldDescriptors {

  public static final FieldSizeCalculator
      FIELD_DESCRIPTORS =
          new FieldSizeCalculator(
              FieldType.STRING, FieldType.MESSAGE,
              DefaultFieldInfo.getDefault());
}
