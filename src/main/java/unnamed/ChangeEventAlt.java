package unnamed;

/**
 * The value a ChangeDispatcher is resumed with when it is not a ChangeEvent.
 */
public final class ChangeEventAlt {
    public final Object value;

    public ChangeEventAlt(Object value) {
        this.value = value;
    }
}
