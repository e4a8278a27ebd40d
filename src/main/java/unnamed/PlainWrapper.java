package unnamed;

/** Holds a wrapper that is not serializable. */
public final class PlainWrapper extends Wrapper {
    public final Wrapper wrapped;

    public PlainWrapper(Wrapper wrapped) {
        this.wrapped = wrapped;
    }
}
