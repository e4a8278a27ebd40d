package unnamed;

/** The value of a field that was never set. */
public final class EmptyFieldValue implements FieldValue {
    public static final EmptyFieldValue INSTANCE = new EmptyFieldValue();

    private EmptyFieldValue() {
    }

    @Override
    public boolean isSet() {
        return false;
    }
}
