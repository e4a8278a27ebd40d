/*
 * Runs as an AsyncTask: onPreExecute shows the refresh spinner, doInBackground reads the cache or
 * queries the database off the main thread, and onPostExecute hides the spinner and fills the
 * preference or shows a toast.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.preference.ListPreference;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.oblavel.lockscreen.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads the stops of one route, "company/routeId/bound", from the stop database into the
 * destination list of a data source: entries are the stop names in route order, values
 * "stopId/seq". The lists are kept in the shared cache under the route name.
 */
public final class DetailTask extends AsyncTask<String, Void, List<String[]>> {
    /** The most stops one destination list holds. */
    public static int limit = 200;

    public final Context context;
    public final SwipeRefreshLayout refreshLayout;
    public final String routeName;
    public final ListPreference destinationPreference;
    public final String destination;
    public final ConcurrentHashMap cache;

    public DetailTask(Context context, SwipeRefreshLayout refreshLayout, String routeName, ListPreference destinationPreference,
                      String destination, ConcurrentHashMap cache) {
        this.context = context;
        this.refreshLayout = refreshLayout;
        this.routeName = routeName;
        this.destinationPreference = destinationPreference;
        this.destination = destination;
        this.cache = cache;
    }

    @Override
    protected void onPreExecute() {
        refreshLayout.setRefreshing(true);
    }

    @Override
    protected List<String[]> doInBackground(String... unused) {
        // A cached list skips the database entirely.
        Object cached = cache.get("route_stops " + routeName);
        if (cached instanceof List) {
            return (List<String[]>) cached;
        }
        List<String[]> stops = new ArrayList<>();
        String[] parts = routeName.split("/");
        // The name must hold company, route id and bound, as in "A/1/O"; otherwise the empty list
        // makes onPostExecute show the no-stop toast.
        if (parts.length < 3) {
            return stops;
        }
        // the bundled stop database, copied on first use
        StreamUtil2.copyDatabase(context, R.raw.stop, "stop4");
        File databasePath = context.getDatabasePath("stop4");
        if (!databasePath.exists()) {
            return stops;
        }
        String language = CommonUtils.getLanguageCode();
        // Picks the result column: 1 holds name_en, 2 name_tc, 3 name_sc; any other language uses
        // English.
        int nameColumn = "zh_tw".equals(language) ? 2 : "zh_cn".equals(language) ? 3 : 1;
        SQLiteDatabase db = SQLiteDatabase.openDatabase(databasePath.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery("SELECT route_stops.stop_id, name_en, name_tc, name_sc, seq FROM route_stops LEFT JOIN stop_location ON route_stops.company = stop_location.company and route_stops.stop_id = stop_location.stop_id WHERE route_stops.company = ? and route_id = ? and bound = ? ORDER BY seq",
                new String[]{parts[0], parts[1], parts[2]})) {
            // Reading stops at limit rows, so a route longer than limit keeps only its first stops
            // by seq.
            while (cursor.moveToNext() && stops.size() < limit) {
                String stopId = cursor.getString(0);
                String name = cursor.getString(nameColumn);
                // The LEFT JOIN leaves the name null when a stop has no location row; the stop id
                // stands in. Stop "S1" at seq 3 gives value "S1/3".
                stops.add(new String[]{name != null ? name : stopId, stopId + "/" + cursor.getInt(4)});
            }
        } finally {
            // The cursor is closed by the try-with-resources first; the database closes even when
            // the query throws.
            db.close();
        }
        // Only non-empty results are cached, so a failed lookup is tried again next time.
        if (!stops.isEmpty()) {
            cache.put("route_stops " + routeName, stops);
        }
        return stops;
    }

    @Override
    protected void onPostExecute(List<String[]> stops) {
        refreshLayout.setRefreshing(false);
        if (stops.isEmpty()) {
            Toast.makeText(context, R.string.no_stop_found, Toast.LENGTH_SHORT).show();
            return;
        }
        CharSequence[] entries = new CharSequence[stops.size()];
        CharSequence[] values = new CharSequence[stops.size()];
        for (int i = 0; i < stops.size(); i++) {
            entries[i] = stops.get(i)[0];
            values[i] = stops.get(i)[1];
        }
        destinationPreference.setEntries(entries);
        destinationPreference.setEntryValues(values);
        // The earlier choice is restored only if it is still among the new values.
        if (destination != null && destinationPreference.findIndexOfValue(destination) >= 0) {
            destinationPreference.setValue(destination);
        }
    }
}
