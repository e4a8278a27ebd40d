package unnamed;

/** Told of a listener event. */
public interface jf {
    void H(ListenerEvent event);
}
