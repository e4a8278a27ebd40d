package unnamed;

/**
 * Told the binding of a sheet once its view is set up.
 */
public interface SheetBindingListener {
    void h(Object binding);
}
