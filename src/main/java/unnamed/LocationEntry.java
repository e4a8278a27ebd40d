package unnamed;

import java.util.List;

/**
 * A stop in a route or station list: its id, display name and position (x latitude, y
 * longitude). arrivalTimes (ZonedDateTime values) and remark are filled once arrival times were
 * fetched; they stay null before.
 */
public class LocationEntry {

    public final String stopId;
    public final String name;
    public final Vector2D location;
    public final Coordinate position;
    public List arrivalTimes;
    public String remark;

    public LocationEntry(String stopId, String name, Vector2D location) {
        this.stopId = stopId;
        this.name = name;
        this.location = location;
        this.position = location != null ? new Coordinate(location.x, location.y) : null;
    }
}
