package unnamed;

/** Puts its value into a Bundle. */
public interface BundleFiller {
    void fill(Object bundle);
}
