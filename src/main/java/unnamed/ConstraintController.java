package unnamed;

/**
 * Decides whether one work constraint is met now.
 */
public interface ConstraintController {
    boolean isConstrained();
}
