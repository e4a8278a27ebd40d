package unnamed;

/** The type a creation-extras key stands for: the object whose extras are read. */
public interface ExtrasTarget {
}
