package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A place picked in the location search: the text typed, the place's display name and its
 * coordinates. Stored as JSON with the keys input, name, lat and lon.
 */
public class LocationInfo {

    public final String query;
    public final String displayName;
    public final String name;
    public final double latitude;
    public final double longitude;

    public LocationInfo(String query, String displayName, double latitude, double longitude) {
        this.query = query;
        this.displayName = displayName;
        this.name = displayName;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public final String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("input", this.query);
            json.put("name", this.displayName);
            json.put("lat", this.latitude);
            json.put("lon", this.longitude);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    /** The location stored as JSON, or null when the text is empty or not a stored location. */
    public static LocationInfo parse(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            return new LocationInfo(json.getString("input"), json.getString("name"), json.getDouble("lat"), json.getDouble("lon"));
        } catch (JSONException e) {
            return null;
        }
    }

    public static LocationInfo fromString(String text) {
        return parse(text);
    }

    /** The display name, as search result lists show it. */
    @Override
    public String toString() {
        return this.displayName;
    }
}
