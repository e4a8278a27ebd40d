package unnamed;

/**
 * A small multi-purpose descriptor. As a map-entry descriptor, (first, second, third, kind) hold
 * the key type, the value type and the default value. params and x carry per-use state for the
 * owners that keep it here.
 */
public final class FieldDescriptor {
    public final Object first;
    public final Object second;
    public final Object third;
    public final byte kind;
    public Object params;
    public Object x;

    public FieldDescriptor() {
        this(null, null, null, (byte) 0);
    }

    public FieldDescriptor(Object first, Object second, Object third, byte kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }
}
