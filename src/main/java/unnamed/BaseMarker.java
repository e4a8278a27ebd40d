package unnamed;

/**
 * The root of the marker interfaces.
 */
public interface BaseMarker {
}
