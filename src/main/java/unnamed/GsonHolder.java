package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The shared JSON parser: turns JSON text into plain Java values — LinkedHashMap for objects,
 * ArrayList for arrays, String, Integer (or Long) for whole numbers, Double, Boolean and null —
 * for {@link JsonValues} to query. Reachable as gson, jsonProvider and parser.
 */
public final class GsonHolder {

    /** Parses JSON text into plain Java values. */
    public static final class Parser {
        /** Throws IllegalArgumentException when the text is not valid JSON. */
        public Object parse(String json) {
            try {
                return toJava(new JSONTokener(json).nextValue());
            } catch (JSONException e) {
                throw new IllegalArgumentException("invalid JSON", e);
            }
        }
    }

    private static GsonHolder instance;

    public final Parser gson = new Parser();
    public final Parser jsonProvider = this.gson;
    public final Parser parser = this.gson;

    public static synchronized GsonHolder getInstance() {
        if (instance == null) {
            instance = new GsonHolder();
        }
        return instance;
    }

    static Object toJava(Object value) throws JSONException {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONObject) {
            JSONObject o = (JSONObject) value;
            Map<String, Object> map = new LinkedHashMap<>();
            Iterator<String> keys = o.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                map.put(k, toJava(o.get(k)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray a = (JSONArray) value;
            List<Object> list = new ArrayList<>(a.length());
            for (int i = 0; i < a.length(); i++) {
                list.add(toJava(a.get(i)));
            }
            return list;
        }
        if (value instanceof Number) {
            Number n = (Number) value;
            if (n instanceof Double || n instanceof Float) {
                double d = n.doubleValue();
                return d;
            }
            long l = n.longValue();
            if (l >= Integer.MIN_VALUE && l <= Integer.MAX_VALUE) {
                return (int) l;
            }
            return l;
        }
        return value;
    }
}
