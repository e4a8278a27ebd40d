/*
 * Builds the text of a stop arrival-time widget from JSON feeds, one feed per operator code.
 * buildContent picks the primary or the alternate stop string, either by clock time or by which
 * stop is nearer the newest location in recentLocations. It then either rebuilds the minutes text
 * from the times cached in etaTimes or calls the fetch method for the operator code. Each fetch
 * method downloads JSON, refills etaTimes and arrivalTimes, and returns route, prefix and minutes
 * text, or a one-item error list. nearestStops adds a position line from a bundled stop database,
 * and parseEtaResponse is a static parser for the same responses.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.util.Pair;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.Temporal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the inherited configuration fields primaryStop, alternateStop, minuteThreshold,
 * routeDetail, routeStops, fallback and refreshMinutes. Each instance keeps the times of its last
 * successful fetch, so a call within refreshMinutes of that fetch can show them again without a
 * request.
 */
public final class TransportEta extends WidgetConfig {

    /**
     * Queue of Location fixes shared by every instance. This class only reads its last element,
     * which it treats as the current position in both buildContent and nearestStops.
     */
    public static final ConcurrentLinkedDeque recentLocations = new ConcurrentLinkedDeque();
    /**
     * Maps a routeKey to a Pair of the sequence number of the stop last matched by nearestStops
     * (stop index plus offset) and the Location it was matched from. A match older than 120000 ms,
     * two minutes, no longer steers the next match.
     */
    public static final ConcurrentHashMap lastStopMatches = new ConcurrentHashMap();
    /**
     * Localized suffix appended directly to every minute count: a count of 4 with a label of "m"
     * gives "4m". It is loaded at the start of each buildContent, before any fetch method uses it.
     */
    public String minuteLabel;
    /**
     * Arrival time mapped to a remark for the current stop, cleared and refilled by the fetch
     * methods. Equal ZonedDateTime keys collapse into one entry, and iteration follows the order
     * of the response, not time order. The cached branch of buildContent reads this map again
     * without making a request.
     */
    public final LinkedHashMap etaTimes = new LinkedHashMap();
    /**
     * Local time of the last fetch that returned more than one item. buildContent serves times
     * from etaTimes until refreshMinutes after this moment, and a null value always forces a
     * fetch.
     */
    public LocalDateTime lastFetchTime = null;
    /**
     * Operator remark or status message. It persists across calls and is only overwritten when a
     * response sets it, so an earlier remark can be shown when no future arrival is found.
     */
    public String remark = "";
    /**
     * Operator code from the first "/" part of routeKey. It selects the fetch method in
     * buildContent and the company used for stop lookups in nearestStops.
     */
    public String company = "";
    /**
     * routeKey, stopKey and seqPrefix are the first, second and optional third "|" parts of the
     * chosen stop string. routeKey is a "/" list whose first part is the operator code; each fetch
     * method reads its later parts by position.
     */
    public String routeKey = "";
    public String seqPrefix = "";
    public String stopKey = "";
    /**
     * Language code captured once, at construction. nearestStops uses it to choose the stop name
     * column, while the fetch methods ask CommonUtils for the code on every call.
     */
    public final String language;
    /**
     * Every time parsed by the last fetch, in etaTimes order, including past times and times not
     * counted in the text. It is cleared at the start of each buildContent and passed to
     * WidgetContent when the fetch succeeds.
     */
    public final ArrayList arrivalTimes = new ArrayList();

    /** Stop keys waiting for an arrival-time request, shared by all transport sources. */
    public static final ConcurrentLinkedDeque requestQueue = new ConcurrentLinkedDeque();

    /**
     * Sets the type name and takes a snapshot of the current language code.
     */
    public TransportEta() {
        typeName = "Transport";
        language = CommonUtils.getLanguageCode();
    }

    /**
     * Parses one response body, jsData, for operator code com into a list of ZonedDateTime,
     * without touching instance state. jsRoute, jsAlt, jsDest, jsDir and jsContent act as filters
     * whose meaning differs per branch. A JSONException ends parsing and returns the times
     * gathered so far; an unknown code gives an empty list. The remark keys for the current
     * language are read without being stored, so a missing remark key also ends parsing early.
     */
    public static ArrayList parseEtaResponse(Context context, String com, String jsRoute, String jsAlt, String jsDest, int jsDir, String jsContent, String jsData) {
        ArrayList etaList1 = new ArrayList();
        switch (com) {
            // Keeps routes on any platform whose route_no equals jsAlt and whose dest_en equals
            // jsContent. Only the first space-separated token of time_en is used, as whole
            // minutes. "3 min" gives now plus 3 minutes 15 seconds; "-" is skipped, and any other
            // non-number is printed and skipped.
            case "MTR-LR":
                try {
                    JSONObject root = new JSONObject(jsData);
                    if (root.getInt("status") == 1) {
                        JSONArray array = root.getJSONArray("platform_list");
                        for (int index = 0; index < array.length(); index++) {
                            JSONArray routes = array.getJSONObject(index).optJSONArray("route_list");
                            if (routes != null) {
                                for (int i = 0; i < routes.length(); i++) {
                                    JSONObject routeObj = routes.getJSONObject(i);
                                    String routeNo = routeObj.getString("route_no");
                                    String dest = routeObj.getString("dest_en");
                                    if (routeNo.equals(jsAlt) && dest.equals(jsContent)) {
                                        String times = routeObj.getString("time_en");
                                        StringTokenizer tokenizer5 = new StringTokenizer(times, " ");
                                        try {
                                            String minutes = tokenizer5.nextToken();
                                            if (!"-".equals(minutes)) {
                                                int int5 = Integer.parseInt(minutes);
                                                // With the extra 15 seconds, a time built as now
                                                // plus 3 minutes still reads 3 when now.until
                                                // truncates it a few seconds later; without them it
                                                // would read 2.
                                                etaList1.add(ZonedDateTime.now().plusMinutes(int5).plusSeconds(15L));
                                            }
                                        } catch (NumberFormatException numberFormatException) {
                                            numberFormatException.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                    return etaList1;
                }
                return etaList1;
            // Looks up the line for route_id jsAlt and bound jsDest in the bus_route table of the
            // route4 database, opened with flag 1, which is OPEN_READONLY. It then keeps buses of
            // that line at the busStop whose busStopId equals jsRoute. A missing
            // routeStatusRemarkTitle key ends parsing with no times. With no matching table row,
            // line stays "" and only an empty lineRef matches.
            case "MTR-BUS":
                try {
                    JSONObject root = new JSONObject(jsData);
                    JSONArray array = root.optJSONArray("busStop");
                    root.getString("routeStatusRemarkTitle");

                    if (array != null) {
                        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                            context.getDatabasePath("route4").getPath(),
                            null, 1);
                        String sql = "company = 'MTR-BUS' and route_id = ? and bound = ?";
                        Cursor cursor = db.query("bus_route", new String[]{ "line" }, sql, new String[]{ jsAlt, jsDest }, null, null, null);
                        String line = "";

                        if (cursor.moveToFirst())
                            line = cursor.getString(0);

                        cursor.close();
                        db.close();
                        for (int index = 0; index < array.length(); index++) {
                            JSONObject obj6 = array.getJSONObject(index);
                            String astop = obj6.getString("busStopId");

                            if (jsRoute.equals(astop)) {
                                JSONArray arr6 = obj6.getJSONArray("bus");

                                for (int i7 = 0; i7 < arr6.length(); i7++) {
                                    JSONObject obj7 = arr6.getJSONObject(i7);
                                    String lineInfo = obj7.getString("lineRef");

                                    if (lineInfo.equals(line)) {
                                        // The smaller of the two second counts is used: departure
                                        // 120 and arrival 90 give now plus 90 seconds. A value
                                        // that is not an integer throws NumberFormatException,
                                        // which this method does not catch, so it reaches the
                                        // caller.
                                        int secA = Integer.parseInt(obj7.getString("departureTimeInSecond"));
                                        int secB = Integer.parseInt(obj7.getString("arrivalTimeInSecond"));
                                        etaList1.add(secA < secB ? ZonedDateTime.now().plusSeconds(secA)
                                                : ZonedDateTime.now().plusSeconds(secB));
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException error) {
                    error.printStackTrace();
                    return etaList1;
                }
                return etaList1;
            // Keeps enabled entries whose stop_seq equals jsDir, or every entry when jsDir is 0.
            // It adds each ISO offset timestamp in their eta arrays in response order. Each entry
            // must still have a route_seq key, or parsing stops there.
            case "GMB":
                try {
                    JSONObject root = new JSONObject(jsData);
                    JSONArray array = root.getJSONArray("data");

                    for (int index = 0; index < array.length(); index++) {
                        JSONObject arr6 = array.getJSONObject(index);
                        arr6.getString("route_seq");
                        int stopSeq = arr6.getInt("stop_seq");

                        if ((jsDir == 0 || stopSeq == jsDir) && arr6.getBoolean("enabled")) {
                            JSONArray arr9 = arr6.getJSONArray("eta");

                            for (int k = 0; k < arr9.length(); k++) {
                                JSONObject obj10 = arr9.getJSONObject(k);
                                ZonedDateTime zdt = ZonedDateTime.parse(obj10.getString("timestamp"), DateTimeFormatter.ISO_OFFSET_DATE_TIME);

                                if ("zh_tw".equals(CommonUtils.getLanguageCode()))
                                    obj10.getString("remarks_tc");
                                else if ("zh_cn".equals(CommonUtils.getLanguageCode()))
                                    obj10.getString("remarks_sc");
                                else
                                    obj10.getString("remarks_en");

                                etaList1.add(zdt);
                            }
                        }
                    }
                } catch (JSONException error) {
                    error.printStackTrace();
                    return etaList1;
                }
                return etaList1;
            // Keeps entries whose dir equals jsDest and whose service_type equals jsDir; an entry
            // whose eta is JSON null adds nothing.
            case "KMB":
                try {
                    JSONObject root = new JSONObject(jsData);
                    JSONArray array = root.getJSONArray("data");

                    for (int index = 0; index < array.length(); index++) {
                        JSONObject obj6 = array.getJSONObject(index);
                        String dir = obj6.getString("dir");
                        int serviceType = obj6.getInt("service_type");

                        if (jsDest.equals(dir) && serviceType == jsDir) {
                            if ("zh_tw".equals(CommonUtils.getLanguageCode()))
                                obj6.getString("rmk_tc");
                            else if ("zh_cn".equals(CommonUtils.getLanguageCode()))
                                obj6.getString("rmk_sc");
                            else
                                obj6.getString("rmk_en");

                            if (!obj6.isNull("eta")) {
                                ZonedDateTime zdt = ZonedDateTime.parse(obj6.getString("eta"), DateTimeFormatter.ISO_OFFSET_DATE_TIME);
                                etaList1.add(zdt);
                            }
                        }
                    }
                } catch (JSONException error) {
                    error.printStackTrace();
                    return etaList1;
                }
                return etaList1;
            // Filters on dir against jsDest only, with no service type; a null or empty eta adds
            // nothing.
            case "CTB":
                try {
                    JSONObject root = new JSONObject(jsData);
                    JSONArray array = root.getJSONArray("data");

                    for (int index = 0; index < array.length(); index++) {
                        JSONObject obj6 = array.getJSONObject(index);
                        String dir = obj6.getString("dir");

                        if (jsDest.equals(dir)) {
                            if ("zh_tw".equals(CommonUtils.getLanguageCode())) {
                                obj6.getString("rmk_tc");
                            } else if ("zh_cn".equals(CommonUtils.getLanguageCode())) {
                                obj6.getString("rmk_sc");
                            } else {
                                obj6.getString("rmk_en");
                            }

                            if (!obj6.isNull("eta")) {
                                String eta = obj6.getString("eta");
                                if (!eta.isEmpty()) {
                                    ZonedDateTime zdt = ZonedDateTime.parse(eta, DateTimeFormatter.ISO_OFFSET_DATE_TIME);
                                    etaList1.add(zdt);
                                }
                            }
                        }
                    }
                } catch (JSONException err) {
                    err.printStackTrace();
                    return etaList1;
                }

                return etaList1;
            // jsRoute is split on "-", and its first and third parts name the station object under
            // data, so "A-B-C" reads data["A-C"]. Fewer than three parts throws
            // ArrayIndexOutOfBoundsException, which is not caught. jsDest "O" or "OO" selects UP
            // and "I" or "II" selects DOWN; any other value adds nothing.
            case "MTR":
                try {
                    JSONObject root = new JSONObject(jsData);
                    String[] array = jsRoute.split("-");

                    if (root.getInt("status") == 1) {
                        JSONObject station = root.getJSONObject("data").getJSONObject(array[0] + "-" + array[2]);
                        JSONArray array20;
                        if (jsDest.equals("O") || jsDest.equals("OO")) {
                            array20 = station.optJSONArray("UP");
                        } else if (jsDest.equals("I") || jsDest.equals("II")) {
                            array20 = station.optJSONArray("DOWN");
                        } else {
                            array20 = null;
                        }

                        if (array20 != null) {
                            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ssZ");

                            for (int index = 0; index < array20.length(); index++) {
                                JSONObject obj6 = array20.getJSONObject(index);

                                // A null or empty jsContent keeps every train; otherwise only
                                // trains whose dest equals it are kept.
                                if (jsContent == null || jsContent.isEmpty() || obj6.optString("dest").equals(jsContent)) {
                                    String time = obj6.getString("time");
                                    // The time text carries no zone, so "+0800" is appended to
                                    // fill the Z in the pattern, and every time is read at offset
                                    // +08:00.
                                    ZonedDateTime zdt = ZonedDateTime.parse(time + "+0800", formatter);
                                    etaList1.add(zdt);
                                }
                            }
                        }
                    }
                } catch (JSONException error) {
                    error.printStackTrace();
                    return etaList1;
                }

                return etaList1;
            // Reads each non-null estimatedArrivalTime with "+0800" appended, as in the MTR
            // branch. A missing estimatedArrivals array gives an empty list.
            case "NLB":
                try {
                    JSONArray array = new JSONObject(jsData).optJSONArray("estimatedArrivals");
                    etaList1.clear();
                    if (array != null) {
                        for (int index = 0; index < array.length(); index++) {
                            JSONObject obj6 = array.getJSONObject(index);
                            if (!obj6.isNull("estimatedArrivalTime")) {
                                String start = obj6.getString("estimatedArrivalTime") + "+0800";
                                if (!start.isEmpty()) {
                                    etaList1.add(ZonedDateTime.parse(start,
                                            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ssZ")));
                                }
                            }
                        }
                    }
                } catch (JSONException error) {
                    error.printStackTrace();
                    return etaList1;
                }
                return etaList1;
            default:
                return etaList1;
        }
    }

    @Override
    public final WidgetContent buildContent(Context context, LocalDateTime time) {
        this.arrivalTimes.clear();
        // The minute suffix follows the first locale of the system configuration, looked up
        // through LocalizedResources.
        this.minuteLabel = LocalizedResources.forLocale(context, Resources.getSystem().getConfiguration().getLocales().get(0))
                .getString(com.oblavel.lockscreen.R.string.minute);

        // The alternate stop string can apply only when alternateStop is non-empty and
        // minuteThreshold is set. A threshold of -1 selects by distance to the latest location;
        // any other value selects by clock time.
        boolean altRoute = false;
        if (!this.alternateStop.isEmpty() && this.minuteThreshold != null) {
            boolean nearerAlternate = false;
            if (this.minuteThreshold.intValue() == -1) {
                // Both reads take the last element of the deque. Whichever is non-null, or the
                // newer one when both are present, becomes the position to compare; with equal
                // times the first read is kept.
                Location loc1 = (Location) TransportEta.recentLocations.peekLast();
                Location loc2 = (Location) TransportEta.recentLocations.peekLast();
                Location currentLoc = loc1;
                if (loc1 != null && loc2 != null ? loc1.getTime() < loc2.getTime() : loc1 == null) {
                    currentLoc = loc2;
                }

                ArrayList positions = new ArrayList();

                if (currentLoc != null) {
                    // stop4 is a copy of the raw stop resource, made the first time the file is
                    // missing. A failed copy deletes the partial file, so the next call tries the
                    // copy again.
                    File file = context.getDatabasePath("stop4");

                    // Copy the bundled stop database on first use
                    if (!file.exists()) {
                        try (InputStream is = context.getResources().openRawResource(com.oblavel.lockscreen.R.raw.stop)) {
                            StreamUtil2.copyToFile(is, file);
                            is.close();
                            file = context.getDatabasePath("stop4");
                        } catch (IOException ioException) {
                            file.delete();
                            ioException.printStackTrace();
                        }
                    }
                    SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);

                    // Index 0 reads the primary and index 1 the alternate stop string. In each,
                    // the first "/" part of the route part is the company, and the first "/" part
                    // of the stop part is the stop id. A string with fewer than two "|" parts
                    // throws NoSuchElementException.
                    for (int index = 0; index < 2; index++) {
                        StringTokenizer tokenizer;
                        if (index == 0) {
                            tokenizer = new StringTokenizer(this.primaryStop, "|");
                        } else {
                            tokenizer = new StringTokenizer(this.alternateStop, "|");
                        }

                        StringTokenizer tokenizer3 = new StringTokenizer(tokenizer.nextToken(), "/");
                        StringTokenizer tokenizer4 = new StringTokenizer(tokenizer.nextToken(), "/");
                        String company = tokenizer3.nextToken();
                        // The stop table stores every code that starts with GMB under the single
                        // company "GMB", so "GMB-NT" is looked up as "GMB".
                        if (company.startsWith("GMB")) {
                            company = "GMB";
                        }

                        String stopNo = tokenizer4.nextToken();

                        Cursor cursor = db.query("stop_location", new String[]{"latitude", "longitude"},
                                "company = ? and stop_id = ?", new String[]{company, stopNo}, null, null, null);
                        // A stop with no row adds no position. A miss on either side therefore
                        // leaves fewer than two positions, and the distance comparison is skipped.
                        if (cursor.moveToFirst()) positions.add(new Vector2D(cursor.getDouble(0), cursor.getDouble(1)));
                        cursor.close();
                    }
                    db.close();

                    // distanceBetween writes the distance in metres into element 0. The alternate
                    // wins only when it is strictly nearer; a tie keeps the primary.
                    if (positions.size() == 2) {
                        float[] distances1 = new float[1];
                        float[] distances2 = new float[1];

                        Location.distanceBetween(currentLoc.getLatitude(), currentLoc.getLongitude(),
                                ((Vector2D) positions.get(0)).x, ((Vector2D) positions.get(0)).y, distances1);
                        Location.distanceBetween(currentLoc.getLatitude(), currentLoc.getLongitude(),
                                ((Vector2D) positions.get(1)).x, ((Vector2D) positions.get(1)).y, distances2);

                        if (distances2[0] < distances1[0])
                            nearerAlternate = true;
                    }
                }
            }
            // When the alternate is not nearer, the time rule applies only to a threshold other
            // than -1. Minutes since midnight at or past the threshold pick the alternate:
            // threshold 1050 at 17:30 gives 17*60+30 = 1050, so the alternate is used. With -1, a
            // nearer primary or a missing position keeps the primary.
            altRoute = nearerAlternate;
            if (!nearerAlternate)
                altRoute = this.minuteThreshold.intValue() != -1
                        && time.getHour() * 60 + time.getMinute() >= this.minuteThreshold.intValue();
        }

        // The chosen string splits as route|stop|prefix. The prefix part is optional and becomes
        // "" when absent.
        StringTokenizer stop = altRoute ?
                new StringTokenizer(this.alternateStop, "|") :
                new StringTokenizer(this.primaryStop, "|");
        this.routeKey = stop.nextToken();
        this.stopKey = stop.nextToken();
        this.seqPrefix = stop.hasMoreTokens() ? stop.nextToken() : "";

        StringTokenizer tokenizer2 = new StringTokenizer(this.routeKey, "/");
        StringTokenizer stopTok = new StringTokenizer(this.stopKey, "/");
        // The "/" parts of stopKey are the stop code, the sequence number and an optional name.
        // Without a second part df stays 0, which the KMB and GMB fetches treat as no sequence
        // filter.
        String stopCode = stopTok.nextToken();

        String stopName = "";
        int df = 0;
        if (stopTok.hasMoreTokens()) {
            df = Integer.parseInt(stopTok.nextToken());
            if (stopTok.hasMoreTokens()) stopName = stopTok.nextToken();
        }

        // For operator code MTR the sequence is read from characters 5 and 6 of stopKey, so "07"
        // there gives 7. A stopKey shorter than 7 characters throws
        // StringIndexOutOfBoundsException.
        this.company = tokenizer2.nextToken();
        if (this.company.equals("MTR"))
            df = Integer.parseInt(this.stopKey.substring(5, 7));

        // When routeDetail is set or fallback is null, a space and the formatted sequence go in
        // front of the prefix. Sequence 12 with prefix "A" gives " " + NumberFormatter.format(12)
        // + "A".
        if (!this.routeDetail.isEmpty() || this.fallback == null) {
            this.seqPrefix = " " + NumberFormatter.format(df) + this.seqPrefix;
        }

        // lastFetchTime 10:00 with refreshMinutes 5 stays cached through 10:05 inclusive, because
        // the test is "not before". The cached path leaves arrivalTimes empty after the clear at
        // the start.
        LocalDateTime threshold = this.lastFetchTime;
        // Within the refresh interval the cached arrival times are shown again
        if (threshold != null && !threshold.plusMinutes(this.refreshMinutes).isBefore(LocalDateTime.now())) {
            // Parses the chosen stop string again, by the same rules, into routeKey, stopKey,
            // seqPrefix and cachedSeq. Because seqPrefix is reset from the token first, the
            // sequence is prepended only once.
            this.minuteLabel = LocalizedResources.forLocale(context, Resources.getSystem().getConfiguration().getLocales().get(0))
                    .getString(com.oblavel.lockscreen.R.string.minute);
            StringTokenizer tokenizer4 = new StringTokenizer(altRoute ? this.alternateStop : this.primaryStop, "|");
            this.routeKey = tokenizer4.nextToken();
            this.stopKey = tokenizer4.nextToken();
            this.seqPrefix = tokenizer4.hasMoreTokens() ? tokenizer4.nextToken() : "";

            StringTokenizer tokenizer5 = new StringTokenizer(this.routeKey, "/");
            StringTokenizer tokenizer6 = new StringTokenizer(this.stopKey, "/");
            tokenizer6.nextToken();
            int cachedSeq;
            if (tokenizer6.hasMoreTokens()) {
                cachedSeq = Integer.parseInt(tokenizer6.nextToken());
            } else {
                cachedSeq = 0;
            }
            String company = tokenizer5.nextToken();
            if (company.equals("MTR")) cachedSeq = Integer.parseInt(this.stopKey.substring(5, 7));

            if (!this.routeDetail.isEmpty() || this.fallback == null) {
                this.seqPrefix = " " + NumberFormatter.format(cachedSeq) + this.seqPrefix;
            }

            // Cached rows use the sequence number from the selected stop as the offset for stop
            // numbering.
            ArrayList stops = nearestStops(context, cachedSeq);

            ArrayList items = new ArrayList();
            // Each operator branch reads the routeKey parts after the code, uses the first as the
            // route label, and rebuilds the minutes text from etaTimes against the current time.
            // Unlike the fresh MTR, MTR-BUS and MTR-LR fetches, this text has no limit of three
            // counts. The KMB branch reads two parts after the route, so routeKey needs at least
            // four parts or NoSuchElementException is thrown.
            if ("KMB".equals(company)) {
                String route = tokenizer5.nextToken();
                tokenizer5.nextToken();
                tokenizer5.nextToken();

                ZonedDateTime now = ZonedDateTime.now();
                String eta = "";
                for (Map.Entry entry : (Set<Map.Entry>) this.etaTimes.entrySet()) {
                    // now.until truncates toward zero. An arrival 90 seconds ahead reads 1; one 30
                    // seconds past still reads 0 and is shown; one 61 seconds past reads -1 and is
                    // dropped.
                    long until = now.until((Temporal) entry.getKey(), ChronoUnit.MINUTES);
                    if (until >= 0) {
                        eta = eta.isEmpty() ? until + this.minuteLabel : eta + ", " + until + this.minuteLabel;
                    }
                }

                // When no count is left, the stored remark is shown; it can be the no-data text
                // saved by an earlier fetch.
                if (eta.isEmpty()) {
                    eta = this.remark;
                }

                items.add(route);
                items.add(this.seqPrefix);
                items.add(eta);
                items.addAll(stops);

                // Built with the flag true and without an arrival list. $1$2 joins route and
                // prefix on the left, and $3 holds the minutes text on the right.
                return new WidgetContent(true, "<left>$1$2</left><right>$3</right>", items);
            }

            // The CTB, NLB, MTR-BUS, MTR-LR and MTR branches each read one part after the route,
            // so routeKey needs at least three parts.
            if ("CTB".equals(company)) {
                String route = tokenizer5.nextToken();
                tokenizer5.nextToken();

                ZonedDateTime now = ZonedDateTime.now();
                String eta = "";
                for (Map.Entry entry : (Set<Map.Entry>) this.etaTimes.entrySet()) {
                    long until = now.until((Temporal) entry.getKey(), ChronoUnit.MINUTES);
                    if (until >= 0) {
                        eta = eta.isEmpty() ? until + this.minuteLabel : eta + ", " + until + this.minuteLabel;
                    }
                }

                if (eta.isEmpty()) {
                    eta = this.remark;
                }

                items.add(route);
                items.add(this.seqPrefix);
                items.add(eta);
                items.addAll(stops);

                return new WidgetContent(true, "<left>$1$2</left><right>$3</right>", items);
            }

            if ("NLB".equals(company)) {
                String route = tokenizer5.nextToken();
                tokenizer5.nextToken();

                ZonedDateTime now = ZonedDateTime.now();
                String eta = "";
                for (Map.Entry entry : (Set<Map.Entry>) this.etaTimes.entrySet()) {
                    long until = now.until((Temporal) entry.getKey(), ChronoUnit.MINUTES);
                    if (until >= 0) {
                        eta = eta.isEmpty() ? until + this.minuteLabel : eta + ", " + until + this.minuteLabel;
                    }
                }

                if (eta.isEmpty()) {
                    eta = this.remark;
                }

                items.add(route);
                items.add(this.seqPrefix);
                items.add(eta);
                items.addAll(stops);

                return new WidgetContent(true, "<left>$1$2</left><right>$3</right>", items);
            }

            if ("MTR-BUS".equals(company)) {
                String route = tokenizer5.nextToken();
                tokenizer5.nextToken();

                ZonedDateTime now = ZonedDateTime.now();
                String eta = "";
                for (Map.Entry entry : (Set<Map.Entry>) this.etaTimes.entrySet()) {
                    long until = now.until((Temporal) entry.getKey(), ChronoUnit.MINUTES);
                    if (until >= 0) {
                        eta = eta.isEmpty() ? until + this.minuteLabel : eta + ", " + until + this.minuteLabel;
                    }
                }

                if (eta.isEmpty()) {
                    eta = this.remark;
                }

                items.add(route);
                items.add(this.seqPrefix);
                items.add(eta);
                items.addAll(stops);

                return new WidgetContent(true, "<left>$1$2</left><right>$3</right>", items);
            }

            if ("MTR-LR".equals(company)) {
                String route = tokenizer5.nextToken();
                tokenizer5.nextToken();

                ZonedDateTime now = ZonedDateTime.now();
                String eta = "";
                for (Map.Entry entry : (Set<Map.Entry>) this.etaTimes.entrySet()) {
                    long until = now.until((Temporal) entry.getKey(), ChronoUnit.MINUTES);
                    if (until >= 0) {
                        eta = eta.isEmpty() ? until + this.minuteLabel : eta + ", " + until + this.minuteLabel;
                    }
                }

                if (eta.isEmpty()) {
                    eta = this.remark;
                }

                items.add(route);
                items.add(this.seqPrefix);
                items.add(eta);
                items.addAll(stops);

                return new WidgetContent(true, "<left>$1$2</left><right>$3</right>", items);
            }

            if ("MTR".equals(company)) {
                String primary = tokenizer5.nextToken();
                tokenizer5.nextToken();

                ZonedDateTime now = ZonedDateTime.now();
                String eta = "";
                for (Map.Entry entry : (Set<Map.Entry>) this.etaTimes.entrySet()) {
                    long until = now.until((Temporal) entry.getKey(), ChronoUnit.MINUTES);
                    if (until >= 0) {
                        eta = eta.isEmpty() ? until + this.minuteLabel : eta + ", " + until + this.minuteLabel;
                    }
                }

                if (eta.isEmpty()) {
                    eta = this.remark;
                }

                items.add(primary);
                items.add(this.seqPrefix);
                items.add(eta);
                items.addAll(stops);

                return new WidgetContent(true, "<left>$1$2</left><right>$3</right>", items);
            }

            // The GMB codes read nothing after the route, so a two-part routeKey is enough on this
            // path.
            if ("GMB-HKI".equals(company) || "GMB-KLN".equals(company) || "GMB-NT".equals(company)) {
                String primary = tokenizer5.nextToken();

                ZonedDateTime now = ZonedDateTime.now();
                String eta = "";
                for (Map.Entry entry : (Set<Map.Entry>) this.etaTimes.entrySet()) {
                    long until = now.until((Temporal) entry.getKey(), ChronoUnit.MINUTES);
                    if (until >= 0) {
                        eta = eta.isEmpty() ? until + this.minuteLabel : eta + ", " + until + this.minuteLabel;
                    }
                }

                if (eta.isEmpty()) {
                    eta = this.remark;
                }

                items.add(primary);
                items.add(this.seqPrefix);
                items.add(eta);
                items.addAll(stops);

                return new WidgetContent(true, "<left>$1$2</left><right>$3</right>", items);
            }

            // Reached for an operator code that no cached branch handles.
            return new WidgetContent(false, "<small>$1</small>", Arrays.asList("Internal Error"));
        }

        // The stop lines are computed before the request, from the routeKey and company set above,
        // with df as the sequence offset.
        ArrayList stops = nearestStops(context, df);

        List etaList;
        // The routeKey parts after the code are the route, a skipped part and the service type.
        // The request path is stop code, route and service type, and df filters the response by
        // seq.
        if ("KMB".equals(this.company)) {
            String route = tokenizer2.nextToken();
            tokenizer2.nextToken();
            String serviceType = tokenizer2.nextToken();
            etaList = this.fetchKmbEta(df, context,
                    StringUtil.builderOf("https://data.etabus.gov.hk/v1/transport/kmb/eta/", stopCode, "/", route, "/")
                            .append(serviceType).toString());
            // A successful fetch returns three items and an error returns one. Only success
            // records lastFetchTime, so a failed request is not served from the cache on the next
            // call. arrivalTimes, filled by the fetch, goes in as the third argument.
            if (etaList.size() > 1) {
                this.lastFetchTime = LocalDateTime.now();
                etaList.addAll(stops);
                return new WidgetContent("<left>$1$2</left><right>$3</right>", etaList, this.arrivalTimes);
            }

            // The one-item error list is shown in the small template.
            return new WidgetContent(false, "<small>$1</small>", etaList);
        }

        // The third routeKey part is the route id in the query. The language parameter maps zh_tw
        // to "zh", zh_cn to "cn" and everything else to "en".
        if ("NLB".equals(this.company)) {
            tokenizer2.nextToken();
            String routeKey = tokenizer2.nextToken();
            String language;
            if ("zh_tw".equals(CommonUtils.getLanguageCode())) {
                language = "zh";
            } else if ("zh_cn".equals(CommonUtils.getLanguageCode())) {
                language = "cn";
            } else {
                language = "en";
            }

            etaList = this.fetchNlbEta(context,
                    StringUtil.builderOf("https://rt.data.gov.hk/v2/transport/nlb/stop.php?action=estimatedArrivals&routeId=",
                            routeKey, "&stopId=", stopCode, "&language=").append(language).toString());
            if (etaList.size() > 1) {
                this.lastFetchTime = LocalDateTime.now();
                etaList.addAll(stops);
                return new WidgetContent("<left>$1$2</left><right>$3</right>", etaList, this.arrivalTimes);
            }

            return new WidgetContent(false, "<small>$1</small>", etaList);
        }

        String language;
        // Both Chinese codes map to "zh". The stop code is the busStopId the fetch matches.
        if ("MTR-BUS".equals(this.company)) {
            if ("zh_tw".equals(CommonUtils.getLanguageCode())) {
                language = "zh";
            } else if ("zh_cn".equals(CommonUtils.getLanguageCode())) {
                language = "zh";
            } else {
                language = "en";
            }

            etaList = this.fetchMtrBusEta(context, language, stopCode);
            if (etaList.size() > 1) {
                this.lastFetchTime = LocalDateTime.now();
                etaList.addAll(stops);
                return new WidgetContent("<left>$1$2</left><right>$3</right>", etaList, this.arrivalTimes);
            }

            return new WidgetContent(false, "<small>$1</small>", etaList);
        }

        // stopCode is the station id for the request. stopName, the third stopKey part, is the
        // destination used when routeKey has no fourth part.
        if ("MTR-LR".equals(this.company)) {
            etaList = this.fetchMtrLrEta(context, stopCode, stopName);
            if (etaList.size() > 1) {
                this.lastFetchTime = LocalDateTime.now();
                etaList.addAll(stops);
                return new WidgetContent("<left>$1$2</left><right>$3</right>", etaList, this.arrivalTimes);
            }

            return new WidgetContent(false, "<small>$1</small>", etaList);
        }

        // stopCode carries the line and the station as its first and third "-" parts.
        if ("MTR".equals(this.company)) {
            if ("zh_tw".equals(CommonUtils.getLanguageCode())) {
                language = "zh";
            } else if ("zh_cn".equals(CommonUtils.getLanguageCode())) {
                language = "zh";
            } else {
                language = "en";
            }

            etaList = this.fetchMtrEta(context, language, stopCode);
            if (etaList.size() > 1) {
                this.lastFetchTime = LocalDateTime.now();
                etaList.addAll(stops);
                return new WidgetContent("<left>$1$2</left><right>$3</right>", etaList, this.arrivalTimes);
            }

            return new WidgetContent(false, "<small>$1</small>", etaList);
        }

        // The request path is the company code, the stop code and the second routeKey part.
        // fetchCtbEta then reads the direction from the third part.
        if ("CTB".equals(this.company)) {
            String routeKey = tokenizer2.nextToken();
            StringBuilder temp = new StringBuilder("https://rt.data.gov.hk/v1/transport/citybus-nwfb/eta/");
            StringUtil.appendAll(temp, this.company, "/", stopCode, "/");
            etaList = this.fetchCtbEta(context, temp.append(routeKey).toString());
            if (etaList.size() > 1) {
                this.lastFetchTime = LocalDateTime.now();
                etaList.addAll(stops);
                return new WidgetContent("<left>$1$2</left><right>$3</right>", etaList, this.arrivalTimes);
            }

            return new WidgetContent(false, "<small>$1</small>", etaList);
        }

        // The third routeKey part is the route id in the request path. fetchGmbEta matches the
        // fourth part against route_seq and df against stop_seq.
        if ("GMB-HKI".equals(this.company) || "GMB-KLN".equals(this.company) || "GMB-NT".equals(this.company)) {
            tokenizer2.nextToken();

            etaList = this.fetchGmbEta(df, context, StringUtils.concat("https://data.etagmb.gov.hk/eta/route-stop/", tokenizer2.nextToken(), "/", stopCode));
            if (etaList.size() > 1) {
                this.lastFetchTime = LocalDateTime.now();
                etaList.addAll(stops);
                return new WidgetContent("<left>$1$2</left><right>$3</right>", etaList, this.arrivalTimes);
            }

            return new WidgetContent(false, "<small>$1</small>", etaList);
        }

        // Reached for an operator code that no fetch branch handles.
        return new WidgetContent(false, "<small>$1</small>", Arrays.asList("Internal Error"));
    }

    @Override
    public final boolean requiresNetwork() {
        return true;
    }

    @Override
    public final boolean isOffline() {
        return false;
    }

    // Finds the stop of the route nearest to the last known location and describes it
    public final ArrayList nearestStops(Context context, int seqOffset) {
        // Returns zero or two strings to follow the route, prefix and minutes items. The result is
        // empty unless routeDetail is set, a location exists that is under 3600000 ms (one hour)
        // old with accuracy under 100 m, every stop in routeStops has a row, and there are at
        // least two stops.
        ArrayList list = new ArrayList();
        Location location = (Location) TransportEta.recentLocations.peekLast();
        if (!this.routeDetail.isEmpty() && location != null && System.currentTimeMillis() - location.getTime() < 3600000L
                && location.getAccuracy() < 100.0F) {
            StringTokenizer detailTokenizer = new StringTokenizer(this.routeDetail, "/");
            detailTokenizer.nextToken();
            // The second "/" part of routeDetail is the destination sequence shown after the
            // arrow.
            int destinationSeq = Integer.parseInt(detailTokenizer.nextToken());
            ArrayList positions = new ArrayList();
            ArrayList names = new ArrayList();
            // routeStops is a comma list. The part of each entry before "/" is the stop id, looked
            // up in route order so that list positions match stop indexes.
            StringTokenizer stopTokenizer = new StringTokenizer(this.routeStops, ",");
            String stopCompany = this.company;
            String dbCompany = "GMB";
            if (!stopCompany.startsWith("GMB")) {
                dbCompany = stopCompany;
            }
            File databasePath = context.getDatabasePath("stop4");

            // Copy the bundled stop database on first use
            if (!databasePath.exists()) {
                try (InputStream stream = context.getResources().openRawResource(com.oblavel.lockscreen.R.raw.stop)) {
                    StreamUtil2.copyToFile(stream, databasePath);
                    stream.close();
                    databasePath = context.getDatabasePath("stop4");
                } catch (IOException ioException) {
                    databasePath.delete();
                    ioException.printStackTrace();
                }
            }
            SQLiteDatabase database = SQLiteDatabase.openDatabase(databasePath.getPath(), null, 1);
            boolean allFound = true;
            // Names follow this.language. Every stop must be found, because a missing one would
            // shift the indexes of all later stops, so any miss gives an empty result.
            while (stopTokenizer.hasMoreTokens()) {
                String stopId = stopTokenizer.nextToken();
                int slash = stopId.indexOf('/');
                if (slash >= 0) {
                    stopId = stopId.substring(0, slash);
                }
                String[] columns = {"name_en", "name_tc", "name_sc", "latitude", "longitude"};
                Cursor cursor = database.query("stop_location", columns, "company = ? and stop_id = ?",
                        new String[]{dbCompany, stopId}, null, null, null);
                if (cursor.moveToFirst()) {
                    if ("zh_tw".equals(this.language)) {
                        names.add(cursor.getString(1));
                    } else if ("zh_cn".equals(this.language)) {
                        names.add(cursor.getString(2));
                    } else {
                        names.add(cursor.getString(0));
                    }
                    positions.add(new Vector2D(cursor.getDouble(3), cursor.getDouble(4)));
                } else {
                    allFound = false;
                }
                cursor.close();
            }
            database.close();
            if (allFound) {
                // Maps distance in metres to stop index, so iterating the TreeMap visits stops
                // nearest first. Two stops at exactly the same distance keep only the later index.
                TreeMap<Float, Integer> distances = new TreeMap<>();
                if (positions.size() > 1) {
                    float[] result = new float[1];
                    for (int index = 0; index < positions.size(); index++) {
                        Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                                ((Vector2D) positions.get(index)).x, ((Vector2D) positions.get(index)).y, result);
                        distances.put(result[0], index);
                    }
                    // The last match for this routeKey, holding a sequence (index plus seqOffset)
                    // and the location it was matched from.
                    Pair pair = (Pair) TransportEta.lastStopMatches.get(this.routeKey);
                    int candidateIndex = -1;
                    float candidateDistance = 999999.0F;
                    int looseIndex = -1;
                    float looseDistance = 999999.0F;
                    int matchIndex = -1;
                    float matchDistance = 999999.0F;
                    // For each stop, nearest first, the segment runs from that stop to the next
                    // one. For the last stop the midpoint is the stop itself, and the segment
                    // length is measured to the previous stop.
                    for (Map.Entry<Float, Integer> entry : distances.entrySet()) {
                        int value = entry.getValue();
                        float key = entry.getKey();
                        int nextIndex = value + 1;
                        int neighbourIndex = value + 1;
                        if (value + 1 >= positions.size()) {
                            nextIndex = value;
                            neighbourIndex = value - 1;
                        }
                        Vector2D stopPosition = (Vector2D) positions.get(value);
                        Vector2D nextPosition = (Vector2D) positions.get(nextIndex);
                        Vector2D neighbourPosition = (Vector2D) positions.get(neighbourIndex);
                        Location midpoint = new Location("");
                        midpoint.setLatitude((stopPosition.x + nextPosition.x) / 2.0);
                        midpoint.setLongitude((stopPosition.y + nextPosition.y) / 2.0);
                        float distanceTo = location.distanceTo(midpoint);
                        float[] segment = new float[1];
                        Location.distanceBetween(stopPosition.x, stopPosition.y,
                                neighbourPosition.x, neighbourPosition.y, segment);
                        float segmentLength = segment[0];
                        // The position is on a segment when its distance to the segment midpoint,
                        // minus the accuracy, is below half the segment plus an eighth of it
                        // capped at 250 m, or when the stop itself is within 25 m plus accuracy. A
                        // 400 m segment gives min(50, 250) + 200 = 250 m, so with 20 m accuracy a
                        // midpoint distance of 260 m still counts.
                        if (!(distanceTo - location.getAccuracy() < Math.min(segmentLength * 0.25F / 2.0F, 250.0F) + segmentLength / 2.0F)
                                && !(key - location.getAccuracy() < 25.0F)) {
                            // Off the segment, a stop still qualifies as the loose choice only if
                            // it is the recent match (under 120000 ms old) and lies within a wider
                            // tolerance: half the segment plus a quarter of it, capped at 500 m.
                            // For a 400 m segment that is 100 + 200 = 300 m.
                            if (pair != null && ((Integer) pair.first).intValue() == value + seqOffset
                                    && System.currentTimeMillis() - ((Location) pair.second).getTime() < 120000L) {
                                if (distanceTo - location.getAccuracy() < Math.min(segmentLength * 0.5F / 2.0F, 500.0F) + segmentLength / 2.0F) {
                                    looseIndex = value;
                                    looseDistance = key;
                                }
                            }
                        } else {
                            // On the segment, the stop is accepted at once in any of these cases:
                            // no match is stored, the match is over two minutes old, the stop is
                            // within 25 m plus accuracy, or the last match was this stop or the
                            // one before it. So a position can stay put or advance one stop.
                            // Otherwise the nearest such stop becomes the candidate.
                            if (pair == null
                                    || System.currentTimeMillis() - ((Location) pair.second).getTime() > 120000L
                                    || key - location.getAccuracy() < 25.0F
                                    || ((Integer) pair.first).intValue() == value + seqOffset
                                    || ((Integer) pair.first).intValue() == value + seqOffset - 1) {
                                matchIndex = value;
                                matchDistance = key;
                                TransportEta.lastStopMatches.put(this.routeKey, new Pair<>(matchIndex + seqOffset, location));
                                break;
                            }
                            if (candidateIndex < 0) {
                                candidateIndex = value;
                                candidateDistance = key;
                            }
                        }
                    }
                    int stopIndex;
                    float stopDistance;
                    // Without an accepted match, the candidate is used. It is stored as the new
                    // match only if it is closer than twice the nearest stop's distance; a nearest
                    // stop at 80 m allows up to just under 160 m. Next comes the loose stop;
                    // otherwise stopIndex stays -1 and nothing is added.
                    if (matchIndex == -1) {
                        if (candidateIndex != -1) {
                            stopIndex = candidateIndex;
                            stopDistance = candidateDistance;
                            if (candidateDistance < distances.firstKey() * 2.0F) {
                                TransportEta.lastStopMatches.put(this.routeKey, new Pair<>(candidateIndex + seqOffset, location));
                            }
                        } else if (looseIndex != -1) {
                            stopIndex = looseIndex;
                            stopDistance = looseDistance;
                        } else {
                            stopIndex = matchIndex;
                            stopDistance = matchDistance;
                        }
                    } else {
                        stopIndex = matchIndex;
                        stopDistance = matchDistance;
                    }
                    // One dot for every minute the location is old, up to five
                    String staleness = "";
                    // A fix 3.5 minutes old exceeds 1, 2 and 3 minutes, giving "...". One exactly
                    // 60000 ms old gives none, because the test is strictly greater.
                    for (int minutes = 1; minutes <= 5; minutes++) {
                        if (System.currentTimeMillis() - location.getTime() > 60000 * minutes) {
                            staleness = staleness.concat(".");
                        }
                    }
                    if (stopIndex >= 0) {
                        // For the first stop, the first string carries an ideographic space and
                        // the distance with accuracy in whole metres, both truncated, and the
                        // second string is empty.
                        if (stopIndex == 0) {
                            list.add("\u3000(" + context.getText(com.oblavel.lockscreen.R.string.distance) + ": "
                                    + (int) stopDistance + "\u00b1" + (int) location.getAccuracy()
                                    + context.getText(com.oblavel.lockscreen.R.string.meter) + ")" + staleness);
                            list.add("");
                            return list;
                        }
                        // For the last stop, the first string is empty and the second shows the
                        // stop's sequence number and its distance.
                        if (stopIndex == positions.size() - 1) {
                            list.add("");
                            list.add(NumberFormatter.format(stopIndex + seqOffset) + " (" + context.getText(com.oblavel.lockscreen.R.string.distance)
                                    + ": " + (int) stopDistance + "\u00b1" + (int) location.getAccuracy()
                                    + context.getText(com.oblavel.lockscreen.R.string.meter) + ")" + staleness);
                            return list;
                        }
                        // Between the ends, the string shows only the sequence number, an arrow to
                        // destinationSeq and the accuracy, with no distance.
                        list.add("");
                        list.add(NumberFormatter.format(stopIndex + seqOffset) + "\u2192" + NumberFormatter.format(destinationSeq) + " (\u2316\u00b1"
                                + (int) location.getAccuracy() + context.getText(com.oblavel.lockscreen.R.string.meter)
                                + ")" + staleness);
                    }
                    return list;
                }
            }
        }
        return list;
    }

    /**
     * Requests times from url and keeps entries whose dir equals the third routeKey part. On
     * success it returns the route, seqPrefix and the minutes of every future arrival. A failure
     * becomes one localized message, and an interrupt returns null after Guard.onInterrupted.
     * Without a connection no request is made.
     */
    public final List fetchCtbEta(Context context, String url) {
        LinkedHashMap map = this.etaTimes;
        ArrayList etaList = new ArrayList();
        if (WidgetConfig.isNetworkConnected(context)) {
            List response;
            try {
                // routeKey is parsed inside the try, so a routeKey with too few parts falls to the
                // generic catch and shows the retrieve-failed message.
                StringTokenizer tokenizer = new StringTokenizer(this.routeKey, "/");
                tokenizer.nextToken();
                String route = tokenizer.nextToken();
                String dir = tokenizer.nextToken();

                String outputStream = null;
                // Two attempts. A socket error, timeout or UncheckedIOException moves on to the
                // second, and after two failures the SocketTimeoutException thrown below shows as
                // a network timeout.
                for (int requestCount = 0; requestCount < 2; requestCount++) {
                    try {
                        HttpRequest connection = HttpRequest.connect(url);
                        connection.timeout(3000);
                        connection.request.ignoreContentType = true;
                        outputStream = connection.execute().body();
                        break;
                    } catch (SocketException | SocketTimeoutException | UncheckedIOException ioErr) {
                        // try once more
                    }
                }
                if (outputStream == null) {
                    throw new SocketTimeoutException();
                }

                JSONArray array = new JSONObject(outputStream).getJSONArray("data");
                // etaTimes is cleared only after the body parses as JSON with a data array, so a
                // failed request leaves the previous times for the cached path.
                map.clear();
                for (int index = 0; index < array.length(); index++) {
                    JSONObject obj6 = array.getJSONObject(index);
                    if (dir.equals(obj6.getString("dir"))) {
                        // The remark of the last matching entry wins, even for an entry with no
                        // eta.
                        if ("zh_tw".equals(CommonUtils.getLanguageCode()))
                            this.remark = obj6.getString("rmk_tc");
                        else if ("zh_cn".equals(CommonUtils.getLanguageCode()))
                            this.remark = obj6.getString("rmk_sc");
                        else
                            this.remark = obj6.getString("rmk_en");

                        if (!obj6.isNull("eta")) {
                            String eta = obj6.getString("eta");
                            if (!eta.isEmpty()) {
                                map.put(ZonedDateTime.parse(eta, DateTimeFormatter.ISO_OFFSET_DATE_TIME), this.remark);
                            }
                        }
                    }
                }

                String eta = "";
                ZonedDateTime now = ZonedDateTime.now();
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    // arrivalTimes receives every parsed time, past ones included. Only counts of
                    // zero or more reach the text: counts 2 and 9 with label "m" give "2m, 9m".
                    this.arrivalTimes.add(entry.getKey());
                    long until = now.until((Temporal) entry.getKey(), ChronoUnit.MINUTES);
                    if (until >= 0) eta = eta.isEmpty() ? until + this.minuteLabel : eta + ", " + until + this.minuteLabel;
                }

                if (eta.isEmpty()) {
                    // A blank remark is replaced by the no-data text, which then stays in remark
                    // for later calls.
                    if (this.remark.isEmpty()) {
                        this.remark = context.getString(com.oblavel.lockscreen.R.string.no_data_at_this_moment);
                    }
                    eta = this.remark;
                }

                Collections.addAll(etaList, new String[]{route, this.seqPrefix, eta});
                return etaList;
            } catch (JSONException err) {
                err.printStackTrace();
                response = Arrays.asList(context.getResources().getString(com.oblavel.lockscreen.R.string.retrieve_data_failed));
            } catch (MalformedURLException err) {
                err.printStackTrace();
                response = Arrays.asList(context.getResources().getString(com.oblavel.lockscreen.R.string.retrieve_data_failed));
            } catch (HttpStatusException err) {
                err.printStackTrace();
                response = Arrays.asList(context.getResources().getString(com.oblavel.lockscreen.R.string.http_status_error) + " " + err.statusCode);
            } catch (SocketTimeoutException timeout) {
                timeout.printStackTrace();
                response = Arrays.asList(context.getResources().getString(com.oblavel.lockscreen.R.string.network_timeout));
            } catch (Exception err) {
                // An exception whose message is exactly "thread interrupted" goes to
                // Guard.onInterrupted and yields null instead of a message list.
                if ("thread interrupted".equals(err.getMessage())) {
                    Guard.onInterrupted();
                    return null;
                }
                err.printStackTrace();
                response = Arrays.asList(context.getResources().getString(com.oblavel.lockscreen.R.string.retrieve_data_failed));
            }
            return response;
        }

        // Without a connection, etaTimes and remark keep what the last fetch left.
        return Arrays.asList(context.getResources().getString(com.oblavel.lockscreen.R.string.network_disconnected));
    }

    /**
     * Requests route-stop times. The second routeKey part is the route label, and the fourth must
     * equal route_seq; stopSeqFilter, with 0 meaning any, must equal stop_seq. Both filters apply
     * before enabled is checked.
     */
    public final List fetchGmbEta(int stopSeqFilter, Context context, String url) {
        LinkedHashMap map = this.etaTimes;
        ArrayList etaList = new ArrayList();
        if (WidgetConfig.isNetworkConnected(context)) {
            List response;
            try {
                StringTokenizer tokenizer = new StringTokenizer(this.routeKey, "/");
                tokenizer.nextToken();
                String route = tokenizer.nextToken();
                tokenizer.nextToken();
                String gmbRoute = tokenizer.nextToken();

                String outputStream = null;
                for (int requestCount = 0; requestCount < 2; requestCount++) {
                    try {
                        HttpRequest connection = HttpRequest.connect(url);
                        // Each attempt here allows 6000 ms, twice the timeout of the other fetch
                        // methods.
                        connection.timeout(6000);
                        connection.ignoreContentType();
                        outputStream = connection.execute().body();
                        break;
                    } catch (SocketException | SocketTimeoutException | UncheckedIOException ioErr) {
                        ioErr.printStackTrace();
                    }
                }
                if (outputStream == null) {
                    throw new SocketTimeoutException();
                }

                JSONArray array = new JSONObject(outputStream).getJSONArray("data");
                map.clear();

                for (int index = 0; index < array.length(); index++) {
                    JSONObject obj12 = array.getJSONObject(index);
                    String routeSeq = obj12.getString("route_seq");
                    int stopSeq = obj12.getInt("stop_seq");

                    if (gmbRoute.equals(routeSeq) && (stopSeqFilter == 0 || stopSeq == stopSeqFilter)) {
                        // A disabled entry adds no times and sets remark to its description in the
                        // current language. That description is shown when no future time exists
                        // and no later entry replaced it.
                        if (obj12.getBoolean("enabled")) {
                            JSONArray etaArray = obj12.getJSONArray("eta");

                            for (int j = 0; j < etaArray.length(); j++) {
                                JSONObject etaObj = etaArray.getJSONObject(j);
                                ZonedDateTime zdt = ZonedDateTime.parse(
                                        etaObj.getString("timestamp"),
                                        DateTimeFormatter.ISO_OFFSET_DATE_TIME);

                                if ("zh_tw".equals(CommonUtils.getLanguageCode()))
                                    this.remark = etaObj.getString("remarks_tc");
                                else if ("zh_cn".equals(CommonUtils.getLanguageCode()))
                                    this.remark = etaObj.getString("remarks_sc");
                                else
                                    this.remark = etaObj.getString("remarks_en");

                                // Each time maps to the remark of its own eta entry, and the field
                                // keeps the last remark read.
                                map.put(zdt, this.remark);
                            }
                        } else if ("zh_tw".equals(CommonUtils.getLanguageCode())) {
                            this.remark = obj12.getString("description_tc");
                        } else if ("zh_cn".equals(CommonUtils.getLanguageCode())) {
                            this.remark = obj12.getString("description_sc");
                        } else {
                            this.remark = obj12.getString("description_en");
                        }
                    }
                }

                ZonedDateTime now = ZonedDateTime.now();
                String eta = "";

                for (Map.Entry localTime : (Set<Map.Entry>) map.entrySet()) {
                    this.arrivalTimes.add(localTime.getKey());
                    long until = now.until((Temporal) localTime.getKey(), ChronoUnit.MINUTES);
                    if (until >= 0) eta = eta.isEmpty() ? until + this.minuteLabel : eta + ", " + until + this.minuteLabel;
                }

                if (eta.isEmpty()) {
                    if (this.remark.isEmpty()) {
                        this.remark = context.getString(com.oblavel.lockscreen.R.string.no_data_at_this_moment);
                    }

                    eta = this.remark;
                }

                Collections.addAll(etaList, new String[]{route, this.seqPrefix, eta});
                return etaList;
            } catch (JSONException err) {
                err.printStackTrace();
                response = Arrays.asList(context.getResources().getString(com.oblavel.lockscreen.R.string.retrieve_data_failed));
            } catch (MalformedURLException err) {
                err.printStackTrace();
                response = Arrays.asList(context.getResources().getString(com.oblavel.lockscreen.R.string.retrieve_data_failed));
            } catch (HttpStatusException err) {
                err.printStackTrace();
                response = Arrays.asList(context.getResources().getString(com.oblavel.lockscreen.R.string.http_status_error) + " " + err.statusCode);
            } catch (SocketTimeoutException timeout) {
                timeout.printStackTrace();
                response = Arrays.asList(context.getResources().getString(com.oblavel.lockscreen.R.string.network_timeout));
            } catch (Exception err) {
                if ("thread interrupted".equals(err.getMessage())) {
                    Guard.onInterrupted();
                    return null;
                }
                err.printStackTrace();
                response = Arrays.asList(context.getResources().getString(com.oblavel.lockscreen.R.string.retrieve_data_failed));
            }
            return response;
        }

        return Arrays.asList(context.getResources().getString(com.oblavel.lockscreen.R.string.network_disconnected));
    }

    /**
     * Requests times with the second and third routeKey parts as route and direction. An entry
     * must match dir and, unless stopSeqFilter is 0, its seq must equal the filter.
     */
    public final List fetchKmbEta(int stopSeqFilter, Context context, String url) {
        LinkedHashMap map = this.etaTimes;
        ArrayList etaList = new ArrayList();
        if (WidgetConfig.isNetworkConnected(context)) {
            List response;
            try {
                StringTokenizer tokenizer = new StringTokenizer(this.routeKey, "/");
                tokenizer.nextToken();
                String route = tokenizer.nextToken();
                String dir = tokenizer.nextToken();

                String outputStream = null;
                for (int requestCount = 0; requestCount < 2; requestCount++) {
                    try {
                        HttpRequest connection = HttpRequest.connect(url);
                        connection.timeout(3000);
                        connection.request.ignoreContentType = true;
                        outputStream = connection.execute().body();
                        break;
                    } catch (SocketException | SocketTimeoutException | UncheckedIOException ioErr) {
                        ioErr.printStackTrace();
                    }
                }
                if (outputStream == null) {
                    throw new SocketTimeoutException();
                }

                JSONArray array = new JSONObject(outputStream).getJSONArray("data");
                map.clear();

                for (int index = 0; index < array.length(); index++) {
                    JSONObject obj12 = array.getJSONObject(index);
                    String dir2 = obj12.getString("dir");
                    int stopSeq = obj12.getInt("seq");

                    // A matching entry sets remark even when its eta is JSON null, so a remark
                    // with no time still reaches the text.
                    if (dir.equals(dir2) && (stopSeqFilter == 0 || stopSeq == stopSeqFilter)) {
                        if ("zh_tw".equals(CommonUtils.getLanguageCode())) {
                            this.remark = obj12.getString("rmk_tc");
                        } else if ("zh_cn".equals(CommonUtils.getLanguageCode())) {
                            this.remark = obj12.getString("rmk_sc");
                        } else {
                            this.remark = obj12.getString("rmk_en");
                        }

                        if (!obj12.isNull("eta")) {
                            map.put(ZonedDateTime.parse(obj12.getString("eta"),
                                    DateTimeFormatter.ISO_OFFSET_DATE_TIME), this.remark);
                        }
                    }
                }

                String eta = "";
                ZonedDateTime now = ZonedDateTime.now();

                for (Map.Entry localTime : (Set<Map.Entry>) map.entrySet()) {
                    this.arrivalTimes.add(localTime.getKey());
                    long until = now.until((Temporal) localTime.getKey(), ChronoUnit.MINUTES);
                    if (until >= 0) eta = eta.isEmpty() ? until + this.minuteLabel : eta + ", " + until + this.minuteLabel;
                }

                if (eta.isEmpty()) {
                    if (this.remark.isEmpty()) {
                        this.remark = context.getString(com.oblavel.lockscreen.R.string.no_data_at_this_moment);
                    }

                    eta = this.remark;
                }

                Collections.addAll(etaList, new String[]{ route, this.seqPrefix, eta });
                return etaList;
            } catch (JSONException err) {
                err.printStackTrace();
                response = Arrays.asList(context.getResources().getString(com.oblavel.lockscreen.R.string.retrieve_data_failed));
            } catch (MalformedURLException err) {
                err.printStackTrace();
                response = Arrays.asList(context.getResources().getString(com.oblavel.lockscreen.R.string.retrieve_data_failed));
            } catch (HttpStatusException err) {
                err.printStackTrace();
                response = Arrays.asList(context.getResources().getString(com.oblavel.lockscreen.R.string.http_status_error) + " " + err.statusCode);
            } catch (SocketTimeoutException timeout) {
                timeout.printStackTrace();
                response = Arrays.asList(context.getResources().getString(com.oblavel.lockscreen.R.string.network_timeout));
            } catch (Exception err) {
                if ("thread interrupted".equals(err.getMessage())) {
                    Guard.onInterrupted();
                    return null;
                }
                err.printStackTrace();
                response = Arrays.asList(context.getResources().getString(com.oblavel.lockscreen.R.string.retrieve_data_failed));
            }
            return response;
        }

        return Arrays.asList(context.getResources().getString(com.oblavel.lockscreen.R.string.network_disconnected));
    }

    /**
     * The first "-" part of cf is the line and its third part the station. The first character of
     * the third routeKey part selects UP for "O" or DOWN for "I". lang "en" requests EN and any
     * other value TC.
     */
    public final List fetchMtrEta(Context context, String lang, String cf) {
        LinkedHashMap map = this.etaTimes;
        ArrayList etaList = new ArrayList();

        if (WidgetConfig.isNetworkConnected(context)) {
            List response;
            try {
                StringTokenizer tokenizer = new StringTokenizer(this.routeKey, "/");
                tokenizer.nextToken();
                String route = tokenizer.nextToken();

                StringTokenizer stationTokenizer = new StringTokenizer(cf, "-");
                String line = stationTokenizer.nextToken();
                stationTokenizer.nextToken();
                String station = stationTokenizer.nextToken();
                String dir = tokenizer.nextToken().substring(0, 1);
                String url = "https://rt.data.gov.hk/v1/transport/mtr/getSchedule.php"
                        .concat("?line=" + line + "&sta=" + station + "&lang=" + ("en".equals(lang) ? "EN" : "TC"));

                String outputStream = null;
                for (int variable = 0; variable < 2; variable++) {
                    try {
                        HttpRequest connection = HttpRequest.connect(url);
                        connection.timeout(3000);
                        connection.ignoreContentType();
                        connection.header("Accept", "application/json");
                        connection.header("Content-Type", "application/json");
                        ArgChecks.checkNotNull(1, "method");
                        connection.request.method = 1;
                        outputStream = connection.execute().body();
                        break;
                    } catch (SocketException | SocketTimeoutException | UncheckedIOException ioErr) {
                        ioErr.printStackTrace();
                    }
                }
                if (outputStream == null) {
                    throw new SocketTimeoutException();
                }

                JSONObject object = new JSONObject(outputStream);
                String eta = "";
                if (object.getInt("status") == 1) {
                    JSONObject stationData = object.getJSONObject("data").getJSONObject(line + "-" + station);
                    JSONArray array20;
                    if (dir.equals("O"))
                        array20 = stationData.optJSONArray("UP");
                    else if (dir.equals("I"))
                        array20 = stationData.optJSONArray("DOWN");
                    else
                        array20 = null;

                    map.clear();
                    if (array20 != null) {
                        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ssZ");

                        for (int index = 0; index < array20.length(); index++) {
                            String time = array20.getJSONObject(index).getString("time");
                            map.put(ZonedDateTime.parse(time + "+0800", formatter), "");
                        }
                    } else {
                        this.remark = context.getString(com.oblavel.lockscreen.R.string.no_arrival_time_for_this_station);
                    }

                    ZonedDateTime now = ZonedDateTime.now();
                    int count = 0;
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        this.arrivalTimes.add(entry.getKey());
                        long until = now.until((Temporal) entry.getKey(), ChronoUnit.MINUTES);
                        // At most three future counts reach the text, although every time goes
                        // into arrivalTimes.
                        if (until >= 0 && count < 3) {
                            eta = eta.isEmpty() ? until + this.minuteLabel : eta + ", " + until + this.minuteLabel;
                            count++;
                        }
                    }
                } else {
                    this.remark = object.getString("message");
                }

                if (eta.isEmpty()) {
                    // A remark of the literal text "null" is treated as blank, the same as an
                    // empty one.
                    if (this.remark.isEmpty() || "null".equals(this.remark)) {
                        this.remark = context.getString(com.oblavel.lockscreen.R.string.no_data_at_this_moment);
                    }

                    eta = this.remark;
                }
                Collections.addAll(etaList, new String[]{ route, this.seqPrefix, eta });
                return etaList;
            } catch (JSONException err) {
                err.printStackTrace();
                response = Arrays.asList(context.getResources().getString(com.oblavel.lockscreen.R.string.retrieve_data_failed));
            } catch (MalformedURLException err) {
                err.printStackTrace();
                response = Arrays.asList(context.getResources().getString(com.oblavel.lockscreen.R.string.retrieve_data_failed));
            } catch (HttpStatusException err) {
                err.printStackTrace();
                response = Arrays.asList(context.getResources().getString(com.oblavel.lockscreen.R.string.http_status_error) + " " + err.statusCode);
            } catch (SocketTimeoutException err) {
                err.printStackTrace();
                response = Arrays.asList(context.getResources().getString(com.oblavel.lockscreen.R.string.network_timeout));
            } catch (Exception err) {
                if ("thread interrupted".equals(err.getMessage())) {
                    Guard.onInterrupted();
                    return null;
                }
                err.printStackTrace();
                response = Arrays.asList(context.getResources().getString(com.oblavel.lockscreen.R.string.retrieve_data_failed));
            }

            return response;
        }

        return Arrays.asList(context.getResources().getString(com.oblavel.lockscreen.R.string.network_disconnected));
    }

    /**
     * Posts a JSON body with the language and the route. It then keeps buses whose lineRef equals
     * the fifth routeKey part, at the stop whose busStopId equals stopId. Each time is the smaller
     * of the departure and arrival seconds from now, and at most three future counts reach the
     * text.
     */
    public final List fetchMtrBusEta(Context context, String lang, String stopId) {
        LinkedHashMap map = this.etaTimes;
        ArrayList etaList = new ArrayList();
        if (WidgetConfig.isNetworkConnected(context)) {
            List response;
            try {
                StringTokenizer tokenizer = new StringTokenizer(this.routeKey, "/");
                tokenizer.nextToken();
                String route = tokenizer.nextToken();
                tokenizer.nextToken();
                tokenizer.nextToken();
                String line = tokenizer.nextToken();

                // JSONObject.quote escapes both values, so a route containing a quote mark still
                // gives valid JSON.
                String request = "{\"language\":" + JSONObject.quote(lang) + ",\"routeName\":" + JSONObject.quote(route) + "}";
                String outputStream = null;

                // Requested again, up to four times, while the service answers with status "100"
                for (int variable = 0; variable < 4; variable++) {
                    boolean retry;
                    try {
                        HttpRequest connection = HttpRequest.connect("https://rt.data.gov.hk/v1/transport/mtr/bus/getSchedule");
                        connection.timeout(3000);
                        connection.ignoreContentType();
                        connection.header("Accept", "application/json");
                        connection.header("Content-Type", "application/json");
                        connection.request.requestBody = request;
                        ArgChecks.checkNotNull(2, "method");
                        connection.request.method = 2;
                        outputStream = connection.execute().body();
                        // A body that is not JSON, or has no status, throws JSONException here; it
                        // escapes the attempt loop and shows the retrieve-failed message. After
                        // four "100" answers, the last one is still parsed below.
                        retry = new JSONObject(outputStream).getString("status").equals("100");
                    } catch (SocketException | SocketTimeoutException | UncheckedIOException ioErr) {
                        ioErr.printStackTrace();
                        continue;
                    }
                    if (!retry) {
                        break;
                    }
                }

                if (outputStream == null) {
                    throw new SocketTimeoutException();
                }

                JSONObject object = new JSONObject(outputStream);
                JSONArray array = object.optJSONArray("busStop");
                // routeStatusRemarkTitle must be present. Its value is the remark shown when no
                // future time remains.
                this.remark = object.getString("routeStatusRemarkTitle");
                map.clear();
                String eta = "";

                if (array != null) {
                    for (int index = 0; index < array.length(); index++) {
                        JSONObject obj6 = array.getJSONObject(index);

                        if (stopId.equals(obj6.getString("busStopId"))) {
                            JSONArray array2 = obj6.getJSONArray("bus");

                            for (int i = 0; i < array2.length(); i++) {
                                JSONObject obj8 = array2.getJSONObject(i);

                                if (obj8.getString("lineRef").equals(line)) {
                                    int secA = Integer.parseInt(obj8.getString("departureTimeInSecond"));
                                    int secB = Integer.parseInt(obj8.getString("arrivalTimeInSecond"));
                                    ZonedDateTime arrival = secA < secB ? ZonedDateTime.now().plusSeconds(secA)
                                            : ZonedDateTime.now().plusSeconds(secB);
                                    // isDelayed must be present, or a JSONException ends the
                                    // fetch.
                                    obj8.getString("isDelayed");
                                    map.put(arrival, "");
                                }
                            }
                        }
                    }
                }

                ZonedDateTime now2 = ZonedDateTime.now();
                int count = 0;

                for (Map.Entry timeStr : (Set<Map.Entry>) map.entrySet()) {
                    this.arrivalTimes.add(timeStr.getKey());
                    long until = now2.until((Temporal) timeStr.getKey(), ChronoUnit.MINUTES);
                    if (until >= 0 && count < 3) {
                        eta = eta.isEmpty() ? until + this.minuteLabel : eta + ", " + until + this.minuteLabel;
                        count++;
                    }
                }
                if (eta.isEmpty()) {
                    if (this.remark.isEmpty() || "null".equals(this.remark)) {
                        this.remark = context.getString(com.oblavel.lockscreen.R.string.no_data_at_this_moment);
                    }
                    eta = this.remark;
                }

                Collections.addAll(etaList, new String[]{ route, this.seqPrefix, eta });
                return etaList;
            } catch (JSONException err) {
                err.printStackTrace();
                response = Arrays.asList(context.getResources().getString(com.oblavel.lockscreen.R.string.retrieve_data_failed));
            } catch (MalformedURLException err) {
                err.printStackTrace();
                response = Arrays.asList(context.getResources().getString(com.oblavel.lockscreen.R.string.retrieve_data_failed));
            } catch (HttpStatusException err) {
                err.printStackTrace();
                response = Arrays.asList(context.getResources().getString(com.oblavel.lockscreen.R.string.http_status_error) + " " + err.statusCode);
            } catch (SocketTimeoutException err) {
                err.printStackTrace();
                response = Arrays.asList(context.getResources().getString(com.oblavel.lockscreen.R.string.network_timeout));
            } catch (Exception err) {
                if ("thread interrupted".equals(err.getMessage())) {
                    Guard.onInterrupted();
                    return null;
                }
                err.printStackTrace();
                response = Arrays.asList(context.getResources().getString(com.oblavel.lockscreen.R.string.retrieve_data_failed));
            }
            return response;
        }

        return Arrays.asList(context.getResources().getString(com.oblavel.lockscreen.R.string.network_disconnected));
    }

    /**
     * stationId goes into the request. The second routeKey part is the route number to match, and
     * the fourth part, or routeNo when there is none, must equal dest_en. Each time is the first
     * whole-minute token plus 15 seconds.
     */
    public final List fetchMtrLrEta(Context context, String stationId, String routeNo) {
        LinkedHashMap map = this.etaTimes;
        ArrayList etaList = new ArrayList();

        if (WidgetConfig.isNetworkConnected(context)) {
            List response;
            try {
                StringTokenizer tokenizer = new StringTokenizer(this.routeKey, "/");
                tokenizer.nextToken();
                String route = tokenizer.nextToken();
                tokenizer.nextToken();
                String stationId2 = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : routeNo;

                String url = "https://rt.data.gov.hk/v1/transport/mtr/lrt/getSchedule"
                        .concat("?station_id=" + stationId);

                String outputStream = null;
                for (int variable = 0; variable < 2; variable++) {
                    try {
                        HttpRequest connection = HttpRequest.connect(url);
                        connection.timeout(3000);
                        connection.ignoreContentType();
                        connection.header("Accept", "application/json");
                        connection.header("Content-Type", "application/json");
                        ArgChecks.checkNotNull(1, "method");
                        connection.request.method = 1;
                        outputStream = connection.execute().body();
                        break;
                    } catch (SocketException | SocketTimeoutException | UncheckedIOException ioErr) {
                        ioErr.printStackTrace();
                    }
                }

                if (outputStream == null) {
                    throw new SocketTimeoutException();
                }
                JSONObject object = new JSONObject(outputStream);
                String eta = "";

                // When status is not 1, the result is still three items with an empty minutes
                // text, which buildContent treats as success.
                if (object.getInt("status") == 1) {
                    map.clear();
                    JSONArray array4 = object.getJSONArray("platform_list");

                    for (int i = 0; i < array4.length(); i++) {
                        JSONArray array6 = array4.getJSONObject(i).optJSONArray("route_list");
                        if (array6 != null)
                            for (int j = 0; j < array6.length(); j++) {
                                JSONObject obj13 = array6.getJSONObject(j);
                                String routeNo2 = obj13.getString("route_no");
                                String dest = obj13.getString("dest_en");
                                if (routeNo2.equals(route) && dest.equals(stationId2)) {
                                    String times = obj13.getString("time_en");
                                    StringTokenizer tokenizer3 = new StringTokenizer(times, " ");

                                    try {
                                        // A non-number such as "-" is skipped. An empty time_en
                                        // has no token and throws NoSuchElementException, which
                                        // ends the fetch in the generic catch.
                                        int minutes = Integer.parseInt(tokenizer3.nextToken());
                                        ZonedDateTime now2 = ZonedDateTime.now();
                                        map.put(now2.plusMinutes(minutes).plusSeconds(15L), "");
                                    } catch (NumberFormatException ignored) {
                                        // entries without a number of minutes are skipped
                                    }
                                }
                            }
                    }

                    ZonedDateTime now = ZonedDateTime.now();
                    int count = 0;

                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        this.arrivalTimes.add(entry.getKey());
                        long until = now.until((Temporal) entry.getKey(), ChronoUnit.MINUTES);
                        if (until >= 0 && count < 3) {
                            eta = eta.isEmpty() ? until + this.minuteLabel : eta + ", " + until + this.minuteLabel;
                            count++;
                        }
                    }
                    if (eta.isEmpty()) {
                        if (this.remark.isEmpty() || "null".equals(this.remark)) {
                            this.remark = context.getString(com.oblavel.lockscreen.R.string.no_data_at_this_moment);
                        }

                        eta = this.remark;
                    }
                }
                Collections.addAll(etaList, new String[]{route, this.seqPrefix, eta});
                return etaList;
            } catch (JSONException err) {
                err.printStackTrace();
                response = Arrays.asList(context.getResources().getString(com.oblavel.lockscreen.R.string.retrieve_data_failed));
            } catch (MalformedURLException err) {
                err.printStackTrace();
                response = Arrays.asList(context.getResources().getString(com.oblavel.lockscreen.R.string.retrieve_data_failed));
            } catch (HttpStatusException err) {
                err.printStackTrace();
                response = Arrays.asList(context.getResources().getString(com.oblavel.lockscreen.R.string.http_status_error) + " " + err.statusCode);
            } catch (SocketTimeoutException err) {
                err.printStackTrace();
                response = Arrays.asList(context.getResources().getString(com.oblavel.lockscreen.R.string.network_timeout));
            } catch (Exception err) {
                if ("thread interrupted".equals(err.getMessage())) {
                    Guard.onInterrupted();
                    return null;
                }
                err.printStackTrace();
                response = Arrays.asList(context.getResources().getString(com.oblavel.lockscreen.R.string.retrieve_data_failed));
            }

            return response;
        }

        return Arrays.asList(context.getResources().getString(com.oblavel.lockscreen.R.string.network_disconnected));
    }

    /**
     * Requests times for the prepared url. remark is the response's Message, or "" when absent,
     * and each estimatedArrivalTime is read at offset +08:00. Unlike the MTR fetches, every future
     * count is shown.
     */
    public final List fetchNlbEta(Context context, String url) {
        LinkedHashMap map = this.etaTimes;
        ArrayList etaList = new ArrayList();

        if (WidgetConfig.isNetworkConnected(context)) {
            List response;
            try {
                StringTokenizer tokenizer = new StringTokenizer(this.routeKey, "/");
                tokenizer.nextToken();
                String route = tokenizer.nextToken();
                tokenizer.nextToken();

                String outputStream = null;
                for (int retry = 0; retry < 2; retry++) {
                    try {
                        HttpRequest connection = HttpRequest.connect(url);
                        connection.timeout(3000);
                        connection.request.ignoreContentType = true;
                        outputStream = connection.execute().body();
                        break;
                    } catch (SocketException | SocketTimeoutException | UncheckedIOException ioErr) {
                        // try once more
                    }
                }

                if (outputStream == null) {
                    throw new SocketTimeoutException();
                }

                JSONObject object = new JSONObject(outputStream);
                JSONArray array = object.optJSONArray("estimatedArrivals");
                // optString yields "" for a missing Message, so the no-data text below replaces it
                // when no future time exists.
                this.remark = object.optString("Message");
                map.clear();
                String eta = "";

                if (array != null) {
                    for (int index = 0; index < array.length(); index++) {
                        JSONObject obj6 = array.getJSONObject(index);

                        if (!obj6.isNull("estimatedArrivalTime")) {
                            String start = obj6.getString("estimatedArrivalTime") + "+0800";

                            if (!start.isEmpty()) {
                                ZonedDateTime zdt = ZonedDateTime.parse(start, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ssZ"));
                                map.put(zdt, "");
                            }
                        }
                    }
                }

                ZonedDateTime now = ZonedDateTime.now();

                // Every parsed time is recorded, and only counts of zero or more are joined with
                // ", ".
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    this.arrivalTimes.add(entry.getKey());

                    long until = now.until((Temporal) entry.getKey(), ChronoUnit.MINUTES);
                    if (until >= 0) eta = eta.isEmpty() ? until + this.minuteLabel : eta + ", " + until + this.minuteLabel;
                }

                if (eta.isEmpty()) {
                    if (this.remark.isEmpty()) {
                        this.remark = context.getString(com.oblavel.lockscreen.R.string.no_data_at_this_moment);
                    }

                    eta = this.remark;
                }

                Collections.addAll(etaList, new String[]{ route, this.seqPrefix, eta });
                return etaList;
            } catch (JSONException err) {
                err.printStackTrace();
                response = Arrays.asList(context.getResources().getString(com.oblavel.lockscreen.R.string.retrieve_data_failed));
            } catch (MalformedURLException err) {
                err.printStackTrace();
                response = Arrays.asList(context.getResources().getString(com.oblavel.lockscreen.R.string.retrieve_data_failed));
            } catch (HttpStatusException err) {
                err.printStackTrace();
                response = Arrays.asList(context.getResources().getString(com.oblavel.lockscreen.R.string.http_status_error) + " " + err.statusCode);
            } catch (SocketTimeoutException err) {
                err.printStackTrace();
                response = Arrays.asList(context.getResources().getString(com.oblavel.lockscreen.R.string.network_timeout));
            } catch (Exception err) {
                if ("thread interrupted".equals(err.getMessage())) {
                    Guard.onInterrupted();
                    return null;
                }
                err.printStackTrace();
                response = Arrays.asList(context.getResources().getString(com.oblavel.lockscreen.R.string.retrieve_data_failed));
            }
            return response;
        }

        return Arrays.asList(context.getResources().getString(com.oblavel.lockscreen.R.string.network_disconnected));
    }
}
