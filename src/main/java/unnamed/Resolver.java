package unnamed;

/**
 * Marks objects that resolve values for their owner.
 */
public interface Resolver {
}
