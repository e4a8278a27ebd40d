package unnamed;

/**
 * A mutable holder: target is the owner it was made for, value the held value and entry the
 * ordered entry it stands for.
 */
public class Holder {
    public Object target;
    public Object value;
    public OrderedEntry entry;

    public Holder() {
    }

    public Holder(Object target) {
        this.target = target;
    }
}
