package unnamed;

/** A state whose value is still being produced. */
public class PendingState extends State {
    public PendingState() {
    }

    public PendingState(long version) {
        super(version);
    }
}
