package unnamed;

/** An object passed across a binder boundary in a wrapper. */
public class WrappedObject {
    public final Object value;

    public WrappedObject(Object value) {
        this.value = value;
    }
}
