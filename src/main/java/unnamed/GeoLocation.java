package unnamed;

/** A latitude/longitude pair. */
public final class GeoLocation {
    public final double latitude;
    public final double longitude;

    public GeoLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "{lat=" + latitude + ",long=" + longitude + "}";
    }
}
