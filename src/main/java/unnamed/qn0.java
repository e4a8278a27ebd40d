package unnamed;

/**
 * Told the binding of a sheet once its view is set up.
 */
public interface qn0 {
    void h(Object binding);
}
