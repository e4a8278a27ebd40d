/*
 * An immutable latitude/longitude pair.
 */
package unnamed;

/** A point on the map in degrees. */
public final class Coordinate {

    public final double latitude;
    public final double longitude;

    public Coordinate(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Joins the two doubles with a comma and no space or rounding, e.g. "51.5,-0.12".
     */
    @Override
    public String toString() {
        return this.latitude + "," + this.longitude;
    }
}
