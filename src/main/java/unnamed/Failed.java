package unnamed;

/** A state that ended with an error; it is final. */
public class Failed extends State {
    public final Throwable error;

    public Failed(Throwable error) {
        this.error = error;
    }

    public Failed(Throwable error, long version) {
        super(version);
        this.error = error;
    }
}
