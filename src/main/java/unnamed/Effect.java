package unnamed;

/**
 * Applied to a loaded image resource before it is shown.
 */
public interface Effect {
    void apply(Object target);
}
