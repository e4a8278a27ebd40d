/*
 * Handles the answer to a route-stop request for one TransportationFragment row. A 2xx body goes
 * through stopIds (operator-specific JSON) and parseStops (names and positions from the read-only
 * stop4 database). finish then posts the list to the main thread, where it is stored in loadStates
 * under rowKey and the adapter redraws. A null list means failure and marks the row stale.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.oblavel.lockscreen.TransportationFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives the stop list of an opened route row (kind 15): the stop ids of the route, in order,
 * are read from the operator's answer, named and placed from the local "stop4" database, and
 * stored for the row, which is then redrawn.
 */
public final class RouteCallback implements RealCall.Callback {

    /**
     * finish posts through this handler, so the fragment's maps and adapter change only on the
     * main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final TransportationFragment fragment;
    public final String rowKey;
    public final KeyInformation keyInformation;
    public final byte kind;
    public final boolean flag;

    public RouteCallback(TransportationFragment fragment, String rowKey, KeyInformation keyInformation, byte kind, boolean flag) {
        this.fragment = fragment;
        this.rowKey = rowKey;
        this.keyInformation = keyInformation;
        this.kind = kind;
        this.flag = flag;
    }

    /** The route's stop ids (NLB answers also carry names and positions, kept in stops). */
    private static List<String> stopIds(String company, String body, List<LocationEntry> stops) throws JSONException {
        List<String> ids = new ArrayList<>();
        JSONObject root = new JSONObject(body);
        switch (company) {
            case "NLB": {
                JSONArray array = root.getJSONArray("stops");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    // The language picks the field: "en" reads stopName_e, "zh_cn" reads
                    // stopName_s, and any other value reads stopName_c.
                    String name = "en".equals(TransportationFragment.language) ? o.optString("stopName_e")
                            : "zh_cn".equals(TransportationFragment.language) ? o.optString("stopName_s") : o.optString("stopName_c");
                    stops.add(new LocationEntry(o.getString("stopId"), name,
                            new Vector2D(o.optDouble("latitude"), o.optDouble("longitude"))));
                }
                // NLB stops go straight into stops, so ids stays empty and parseStops skips the
                // database.
                return ids;
            }
            case "GMB": {
                JSONArray array = root.getJSONObject("data").getJSONArray("route_stops");
                for (int i = 0; i < array.length(); i++) {
                    // String.valueOf takes stop_id whether the JSON holds it as a number or a
                    // string.
                    ids.add(String.valueOf(array.getJSONObject(i).get("stop_id")));
                }
                return ids;
            }
            default: {
                JSONArray array = root.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    ids.add(array.getJSONObject(i).getString("stop"));
                }
                return ids;
            }
        }
    }

    private List<LocationEntry> load(Context context, String body) {
        String company = (String) this.keyInformation.company;
        try {
            // Parses once only to catch malformed JSON. parseStops swallows JSONException and
            // returns a list, so without this check a bad body would be stored as an empty,
            // non-stale list instead of null.
            stopIds(company, body, new ArrayList<LocationEntry>());
        } catch (JSONException e) {
            return null;
        }
        return parseStops(context, company, body);
    }

    /**
     * The stops of a route from an operator's route-stop answer, in order, named and placed from
     * the local "stop4" database (company as stored there, e.g. "GMB" for every GMB region).
     */
    public static List<LocationEntry> parseStops(Context context, String company, String body) {
        List<LocationEntry> stops = new ArrayList<>();
        List<String> ids;
        try {
            ids = stopIds(company, body, stops);
        } catch (JSONException e) {
            return stops;
        }
        // With no ids, an NLB list already holds its parsed stops; for other operators the list is
        // empty.
        if (ids.isEmpty()) {
            return stops;
        }
        File db = context.getDatabasePath("stop4");
        if (!db.exists()) {
            return stops;
        }
        SQLiteDatabase database = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            // Indexes the projection below: "en" gives 0 (name_en), "zh_cn" gives 2 (name_sc), and
            // anything else gives 1 (name_tc).
            int nameColumn = "en".equals(TransportationFragment.language) ? 0 : "zh_cn".equals(TransportationFragment.language) ? 2 : 1;
            for (String id : ids) {
                Cursor c = database.query("stop_location", new String[]{"name_en", "name_tc", "name_sc", "latitude", "longitude"},
                        "company = ? and stop_id = ?", new String[]{company, id}, null, null, null);
                try {
                    if (c.moveToFirst()) {
                        stops.add(new LocationEntry(id, c.getString(nameColumn), new Vector2D(c.getDouble(3), c.getDouble(4))));
                    } else {
                        // An id missing from the database keeps its place, named by its id and
                        // with no position.
                        stops.add(new LocationEntry(id, id, null));
                    }
                } finally {
                    c.close();
                }
            }
        } finally {
            database.close();
        }
        return stops;
    }

    private void finish(final List<LocationEntry> stops) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                TransportationFragment f = fragment;
                f.activeCalls.remove(rowKey);
                // Each finish stores a new cache, which replaces the row's earlier one; stale is
                // set only for a null list.
                RouteCache cache = new RouteCache();
                cache.entries = stops;
                cache.stale = stops == null;
                f.loadStates.put(rowKey, cache);
                // Reflects only the most recently finished row.
                f.stopsLoaded = stops != null;
                f.notifyAdapterChanged();
            }
        });
    }

    @Override
    public void onFailure(RealCall call, IOException e) {
        finish(null);
    }

    @Override
    public void onResponse(RealCall call, Response1 response) {
        Context context = this.fragment.getContext();
        // A detached fragment (no context) or a code outside 200 to 299 counts as a failure; for
        // example, a 404 stores a stale cache.
        if (context == null || !response.successful) {
            finish(null);
            return;
        }
        finish(load(context, response.body.readString()));
    }
}
