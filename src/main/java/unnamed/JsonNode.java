package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

/** A parsed JSON value: a JSONObject, JSONArray, String, Number, Boolean or JSONObject.NULL. */
public class JsonNode {
    public final Object value;

    public JsonNode(Object value) {
        this.value = value;
    }

    public boolean isObject() {
        return value instanceof JSONObject;
    }

    public boolean isArray() {
        return value instanceof JSONArray;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
