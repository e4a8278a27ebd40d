package unnamed;

/**
 * An object whose monitor a task synchronizes on before it reports.
 */
public class LockedTarget {
    public Object value;
}
