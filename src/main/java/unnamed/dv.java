package unnamed;

/** Tells a host that something changed. */
public interface dv {
    void notifyHost();
}
