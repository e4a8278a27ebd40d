package unnamed;

/** A state value with the version it was produced at; later versions replace earlier ones. */
public class State {
    public long version;

    public State() {
    }

    public State(long version) {
        this.version = version;
    }
}
