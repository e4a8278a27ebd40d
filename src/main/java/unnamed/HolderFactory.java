package unnamed;

/** Creates an empty holder. */
public interface HolderFactory {
    Object createHolder();
}
