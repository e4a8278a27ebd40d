package unnamed;

/** Loads data of one type for a model of another type. */
public interface DataLoader {
    /** Whether this loader can load the given model; by default every model is accepted. */
    default boolean handles(Object model) {
        return true;
    }
}
