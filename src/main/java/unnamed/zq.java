package unnamed;

/**
 * The style a sheet applies to its content.
 */
public interface zq {
}
