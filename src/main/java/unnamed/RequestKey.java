package unnamed;

/** Identifies the owner (an activity or fragment manager) that image requests are kept for. */
public final class RequestKey {
    public final Object owner;

    public RequestKey(Object owner) {
        this.owner = owner;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RequestKey && ((RequestKey) o).owner == owner;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(owner);
    }
}
