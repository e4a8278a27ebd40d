package unnamed;

/** A state holding a produced value. */
public class Resolved extends State {
    public final Object value;

    public Resolved(Object value, long version) {
        super(version);
        this.value = value;
    }
}
