/*
 * Loads the route list for one company code, or for every code when given "All", on a background
 * thread. It builds a sorted map from route key to a display label in the chosen language, then
 * hands that map to SearchListPreference's caches and to the host fragment. For KMB and NLB it
 * first fetches the online route list and syncs the bundled route4 and stop4 SQLite databases,
 * adding new routes, deleting ones no longer listed and, for new NLB routes, fetching their stops;
 * the other codes only read route4. onPreExecute shows the progress bar, doInBackground runs
 * loadRoutes, which returns 0 or a negative status, and onPostExecute either publishes the map or
 * shows a message. The routes map and the company field are written on the worker thread and read
 * in onPostExecute.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.oblavel.lockscreen.R;
import com.oblavel.util.SearchListPreference;

import java.io.File;
import java.io.UncheckedIOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.StringTokenizer;
import java.util.TreeMap;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RouteListLoader extends AsyncTask<String, Integer, Long> {
  /**
   * Maps each company code used below to a one-digit string code, "0" to "8", in declaration
   * order.
   */
  public static final CompanyCodeMap COMPANY_CODES;

  static {
    CompanyCodeMap valueMap = new CompanyCodeMap();
    valueMap.put("KMB", "0");
    valueMap.put("CTB", "1");
    valueMap.put("MTR-BUS", "2");
    valueMap.put("MTR-LR", "3");
    valueMap.put("MTR", "4");
    valueMap.put("GMB-NT", "5");
    valueMap.put("GMB-KLN", "6");
    valueMap.put("GMB-HKI", "7");
    valueMap.put("NLB", "8");
    COMPANY_CODES = valueMap;
  }

  /**
   * Used for system services, database paths and the raw resources copied into route4 and stop4.
   */
  public final Context context;
  public final ProgressBar progressBar;
  public final SearchListPreference preference;
  /**
   * Receives the completion callback in onPostExecute; it must be either a RouteFragment or a
   * HostFragment.
   */
  public final DialogOwner host;
  /**
   * View the error messages are attached to; it is also used to look up their string resources.
   */
  public final View anchorView;
  /**
   * Picks the column set for labels: "zh_tw" selects the _tc columns, "zh_cn" the _sc columns, and
   * any other value the _en columns.
   */
  public final String language;
  /**
   * Keys are ordered by an OrderingComparator built with 5. Because values() and keySet() of one
   * TreeMap iterate in the same order, the label and key arrays built in onPostExecute line up
   * index by index.
   */
  public final TreeMap<String, String> routes =
          new TreeMap<String, String>(new OrderingComparator((byte) 5));
  /**
   * Stays null when no argument is passed. The company.equals call below then throws a
   * NullPointerException, which the final catch turns into -4.
   */
  public String company = null;

  public RouteListLoader(Context context, ProgressBar progressBar,
                  SearchListPreference preference, DialogOwner host,
                  View anchorView, String language) {
    this.context = context;
    this.progressBar = progressBar;
    this.preference = preference;
    this.host = host;
    this.anchorView = anchorView;
    this.language = language;
  }

  /**
   * Returns 0 on success, -1 with no connected network, -2 on an uncaught socket timeout, -3 on
   * bad arguments, URLs, hosts or numbers, -5 on HTTP 404, and -4 on any other HTTP status or
   * failure. Each company block adds its keys to routes only when the code is "All" or matches
   * that block.
   */
  public final Long loadRoutes(String... args) {
    if (!isNetworkConnected()) {
      return -1L;
    } else {
      try {
        if (args.length > 0) {
          company = args[0];
        }
        boolean isAll = company.equals("All");
        // Every block below opens these databases by name through getDatabasePath, so both copies
        // must come before any of the blocks.
        StreamUtil2.copyDatabase(context, R.raw.route, "route4");
        StreamUtil2.copyDatabase(context, R.raw.stop, "stop4");
        if (isAll || company.equals("KMB")) {
          String response = null;

          File databaseFile = context.getDatabasePath("route4");
          SQLiteDatabase db;
          Cursor cur;

          HashSet<String> obsoleteIds = new HashSet<String>();
          // A failed fetch of the three kinds caught here leaves response null, which switches
          // this block to offline mode and builds labels from the stored rows. Other failures,
          // such as HttpStatusException or UnknownHostException, propagate to the outer catches.
          try {
            HttpRequest created = HttpRequest.get("https://data.etabus.gov.hk/v1/transport/kmb/route/");
            created.setTimeout(5000);
            created.send();
            response = created.response().body();
          } catch (SSLHandshakeException exception) {
            exception.printStackTrace();
          } catch (SocketTimeoutException exception) {
            exception.getMessage();
          } catch (UncheckedIOException exception) {
            exception.getMessage();
          }

          // Flag 0 is OPEN_READWRITE, needed because online mode inserts and deletes rows. The
          // later read-only blocks pass 1.
          db = SQLiteDatabase.openDatabase(databaseFile.getPath(), null, 0);
          try {
          cur = db.query("bus_route", new String[]{"route", "route_id", "bound",
                          "orig_tc", "dest_tc", "orig_sc", "dest_sc", "orig_en", "dest_en"},
                  "company = 'KMB'", null, null, null, null);

          if (cur.moveToFirst()) {
            do {
              String vert = cur.getString(0);
              // Stored route_id has the form route-serviceType, as written further down, so the
              // part after the hyphen is the service type. For example, route "1A", route_id
              // "1A-1" and bound "O" give "KMB/1A/O/1", the same key the online loop builds.
              String bound = cur.getString(1).split("-")[1];
              String id = "KMB/" + vert + "/" + cur.getString(2) + "/" + bound;
              // In offline mode the stored row becomes a label. In online mode it is only
              // recorded, and the online loop later removes every id that is still listed.
              if (response == null) {
                String origTc = cur.getString(3);
                String destTc = cur.getString(4);
                String origSc = cur.getString(5);
                String destSc = cur.getString(6);
                String origEn = cur.getString(7);
                String destEn = cur.getString(8);
                String orig;
                String dest;
                if (!language.equals("zh_tw")) {
                  if (language.equals("zh_cn")) {
                    orig = origSc;
                    dest = destSc;
                  } else {
                    orig = origEn;
                    dest = destEn;
                  }
                } else {
                  orig = origTc;
                  dest = destTc;
                }
                routes.put(id, vert + " " + orig + " ⇨ " + dest);
              } else {
                // Routes still present online are removed from this set below
                obsoleteIds.add(id);
              }
            } while (cur.moveToNext());
          }
          cur.close();

          if (response == null) {
            db.close();
          } else {
            // The body must be a JSON object with a "data" array. A parse failure throws
            // JSONException, which the outer catch turns into -4.
            JSONArray routeArray = (new JSONObject(response)).getJSONArray("data");
            ContentValues values;
            HashMap<String, String> etaDetails = new HashMap<String, String>();
            for (int i = 0; i < routeArray.length(); i++) {
              String fill;
              String bound;
              String serviceType;
              String origTc;
              String destTc;
              String origSc;
              String destSc;
              String origEn;
              String destEn;
              String orig;
              String dest;

              JSONObject etaRouteEntry = routeArray.getJSONObject(i);
              String vert = etaRouteEntry.getString("route");

              // Routes starting with "K" are neither labelled nor stored. A stored row with such a
              // route therefore stays in obsoleteIds and is deleted below.
              if (vert.startsWith("K")) {
                continue;
              }

              bound = etaRouteEntry.getString("bound");
              serviceType = etaRouteEntry.getString("service_type");
              origTc = etaRouteEntry.getString("orig_tc");
              destTc = etaRouteEntry.getString("dest_tc");
              origSc = etaRouteEntry.getString("orig_sc");
              destSc = etaRouteEntry.getString("dest_sc");
              origEn = etaRouteEntry.getString("orig_en");
              destEn = etaRouteEntry.getString("dest_en");

              if (language.equals("zh_tw")) {
                orig = origTc;
                dest = destTc;
              } else if (language.equals("zh_cn")) {
                orig = origSc;
                dest = destSc;
              } else {
                orig = origEn;
                dest = destEn;
              }
              String id = "KMB/" + vert + "/" + bound + "/" + serviceType;
              routes.put(id, vert + " " + orig + " ⇨ " + dest);
              // remove returns true when the route was already stored, so only unseen routes are
              // inserted. After the loop, obsoleteIds holds only stored routes that are absent
              // online.
              if (!obsoleteIds.remove(id)) {
                values = new ContentValues();
                values.put("company", "KMB");
                values.put("route", vert);
                fill = vert + "-" + serviceType;
                values.put("route_id", fill);
                values.put("bound", bound);
                values.put("orig_en", origEn);
                values.put("dest_en", destEn);
                values.put("orig_tc", origTc);
                values.put("dest_tc", destTc);
                values.put("orig_sc", origSc);
                values.put("dest_sc", destSc);
                db.insert("bus_route", null, values);
              }
            }
            if (!obsoleteIds.isEmpty()) {
              SQLiteDatabase stopDb = SQLiteDatabase
                      .openDatabase(context.getDatabasePath("stop4").getPath(), null, 0);
              for (String id : obsoleteIds) {
                String[] splitId = id.split("/");
                // Rebuilds both stored forms from the key. "KMB/1A/I/1" splits into
                // ["KMB","1A","I","1"], which deletes stop_routes rows with route_bound
                // "1A-1/inbound" and the bus_route row with route_id "1A-1" and bound "I". Any
                // bound other than "I" maps to "outbound".
                String bound = splitId[2].equals("I") ? "inbound" : "outbound";

                stopDb.execSQL("DELETE FROM stop_routes WHERE company = ? and route_bound = ?",
                        new Object[]{"KMB", splitId[1] + "-" + splitId[3] + "/" + bound});
                db.execSQL("DELETE FROM bus_route where company = ? and route_id = ? and bound =?",
                        new Object[]{"KMB", splitId[1] + "-" + splitId[3], splitId[2]});
              }
              stopDb.close();
            }
            db.close();
          }
          } finally {
            // Runs on both success and exception paths. The isOpen check skips a second close when
            // the database was already closed above.
            if (db.isOpen()) {
              db.close();
            }
          }
        }

        if (isAll || company.equals("NLB")) {
          File databaseFile = context.getDatabasePath("route4");
          ContentValues values;

          String response = null;
          try {
            HttpRequest created = HttpRequest
                    .get("https://rt.data.gov.hk/v2/transport/nlb/route.php?action=list");
            created.setTimeout(5000);
            created.send();
            response = created.response().body();
          } catch (SSLHandshakeException exception) {
            exception.printStackTrace();
          } catch (SocketTimeoutException exception) {
            exception.getMessage();
          } catch (UncheckedIOException exception) {
            exception.getMessage();
          }

          // Opened read-write because online mode inserts and deletes NLB rows.
          SQLiteDatabase db = SQLiteDatabase.openDatabase(databaseFile.getPath(), null, 0);
          try {
          Cursor cur = db
                  .query("bus_route",
                          new String[]{"route", "route_id", "orig_tc", "dest_tc", "orig_sc",
                                  "dest_sc", "orig_en", "dest_en"},
                          "company = '" + "NLB" + "'", null, null, null, null);
          // NLB keys have the form "NLB/routeNo/routeId". The same set plays the obsolete role it
          // has in the KMB block.
          HashSet<String> obsoleteIds = new HashSet<String>();
          if (cur.moveToFirst()) {
            do {
              String resolvedString2 = null;
              String tcLabel = cur.getString(2) + " ⇨ " + cur.getString(3);
              String scLabel = cur.getString(4) + " ⇨ " + cur.getString(5);
              String enLabel = cur.getString(6) + " ⇨ " + cur.getString(7);
              if (!language.equals("zh_tw")) {
                if (language.equals("zh_cn")) {
                  resolvedString2 = scLabel;
                } else {
                  resolvedString2 = enLabel;
                }
              } else {
                resolvedString2 = tcLabel;
              }
              if (response == null) {
                routes.put("NLB/" + cur.getString(0) + "/" + cur.getString(1), cur.getString(0)
                        + " " + resolvedString2);
              } else {
                obsoleteIds.add("NLB/" + cur.getString(0) + "/" + cur.getString(1));
              }
            } while (cur.moveToNext());
          }
          cur.close();
          if (response != null) {
            // The body must be a JSON object with a "routes" array.
            JSONArray routeArray = (new JSONObject(response)).getJSONArray("routes");
            HashSet<String> newIds = new HashSet<String>();
            for (int i = 0; i < routeArray.length(); i++) {
              JSONObject routeEntry = routeArray.getJSONObject(i);
              String vert = routeEntry.getString("routeId");
              String fill = routeEntry.getString("routeNo");
              String nameTc = routeEntry.getString("routeName_c");
              String nameSc = routeEntry.getString("routeName_s");
              String nameEn = routeEntry.getString("routeName_e");

              String resolvedString2;

              if (language.equals("zh_tw")) {
                resolvedString2 = nameTc;
              } else if (language.equals("zh_cn")) {
                resolvedString2 = nameSc;
              } else {
                resolvedString2 = nameEn;
              }
              // Online names use ">" between the two ends; here it is swapped for the arrow used
              // in every other label.
              resolvedString2 = resolvedString2.replace(">", "⇨");
              String id = "NLB/" + fill + "/" + vert;
              routes.put(id, fill + " " + resolvedString2);
              // Only routes not already stored go into newIds, so stops are fetched for new routes
              // only.
              if (!obsoleteIds.remove(id)) {
                newIds.add(id);
                values = new ContentValues();
                values.put("company", "NLB");
                values.put("route", fill);
                values.put("route_id", vert);
                values.put("bound", "O");
                String[] routeEnSplit = null;
                // Each name must contain ">". A name without it makes index 1 out of bounds, which
                // the final catch turns into -4.
                routeEnSplit = nameEn.split(">");
                values.put("orig_en", routeEnSplit[0].trim());
                values.put("dest_en", routeEnSplit[1].trim());
                String[] routeCnSplit = null;
                routeCnSplit = nameTc.split(">");
                values.put("orig_tc", routeCnSplit[0].trim());
                values.put("dest_tc", routeCnSplit[1].trim());
                String[] routeScSplit = null;
                routeScSplit = nameSc.split(">");
                values.put("orig_sc", routeScSplit[0].trim());
                values.put("dest_sc", routeScSplit[1].trim());
                db.insert("bus_route", null, values);
              }
            }
            // Deletes stored routes that are no longer listed online, matched on route number and
            // route id.
            for (String id : obsoleteIds) {
              String[] splitId = id.split("/");
              db.execSQL("DELETE FROM bus_route where company = ? and route = ? and route_id = ?",
                      new Object[]{"NLB", splitId[1], splitId[2]});
            }
            // The route database is no longer needed. The finally block's isOpen check prevents
            // closing it twice.
            db.close();

            String resp;
            SQLiteDatabase stopDb = SQLiteDatabase
                    .openDatabase(context.getDatabasePath("stop4").getPath(), null, 0);
            for (String id : newIds) {
              String[] splitId = id.split("/");
              String routeNo = splitId[1];
              String rtID = splitId[2];

              String searchUrl = "https://rt.data.gov.hk/v2/transport/nlb/stop.php?action=list&routeId=" + rtID;
              resp = null;
              // Up to two attempts to fetch the stop list
              for (int num = 0; num < 2; num++) {
                try {
                  HttpRequest created = HttpRequest
                          .get(searchUrl);
                  created.setTimeout(5000);
                  created.send();
                  resp = created.response().body();
                  break;
                } catch (SocketTimeoutException | UncheckedIOException exception) {
                  exception.printStackTrace();
                }
              }
              if (resp == null) {
                // Ends the whole newIds loop, so any remaining new routes get no stops stored. The
                // obsolete stop deletes and stopDb.close below still run.
                break;
              }
              JSONArray stopArray = (new JSONObject(resp)).getJSONArray("stops");
              for (int i = 0; i < stopArray.length(); i++) {
                JSONObject stopInfo = stopArray.getJSONObject(i);
                String stopId = stopInfo.getString("stopId");
                String lat = stopInfo.getString("latitude");
                String lon = stopInfo.getString("longitude");
                String stopC = stopInfo.getString("stopName_c");
                String stopE = stopInfo.getString("stopName_e");
                String stopS = stopInfo.getString("stopName_s");

                // A malformed coordinate throws NumberFormatException, a subclass of
                // IllegalArgumentException, so the outer catch returns -3.
                double latitude = Double.parseDouble(lat);
                double longitude = Double.parseDouble(lon);

                ContentValues values2 = new ContentValues();
                values2.put("company", "NLB");
                values2.put("stop_id", stopId);
                values2.put("name_en", stopE);
                values2.put("name_tc", stopC);
                values2.put("name_sc", stopS);
                values2.put("latitude", latitude);
                values2.put("longitude", longitude);
                // CONFLICT_IGNORE skips a row that clashes with the table's constraints instead of
                // throwing, so a stop already stored by another route does not end the load.
                stopDb.insertWithOnConflict("stop_location", null, values2,
                        SQLiteDatabase.CONFLICT_IGNORE);
                // The last stop of each list is stored as a location but gets no stop_routes link.
                // With 5 stops, indices 0 to 3 are linked and index 4 is not.
                if (i < stopArray.length() - 1) {
                  ContentValues stopRouteValues = new ContentValues();
                  stopRouteValues.put("company", "NLB");
                  stopRouteValues.put("stop_id", stopId);
                  // route_bound "routeNo/routeId" uses the same format the obsolete delete below
                  // matches.
                  stopRouteValues.put("route_bound", routeNo + "/" + rtID);
                  stopDb.insert("stop_routes", null, stopRouteValues);
                }
              }
            }
            for (String id : obsoleteIds) {
              String[] splitId = id.split("/");
              stopDb.execSQL("DELETE FROM stop_routes WHERE company = ? and route_bound = ?",
                      new Object[]{"NLB", splitId[1] + "/" + splitId[2]});
            }
            stopDb.close();
          } else {
            db.close();
          }
          } finally {
            if (db.isOpen()) {
              db.close();
            }
          }
        }

        if (isAll || company.equals("MTR-BUS")) {
          File databaseFile = context.getDatabasePath("route4");
          // Flag 1 opens the database read-only. This block and the following ones only query.
          SQLiteDatabase db = SQLiteDatabase
                  .openDatabase(databaseFile.getPath(), null, 1);
          Cursor cur = db.query("bus_route",
                  new String[]{"route", "route_id", "bound", "orig_tc", "dest_tc",
                          "orig_sc", "dest_sc", "orig_en", "dest_en", "line"},
                  "company = '" + "MTR-BUS" + "'", null, null, null, null);

          if (cur.moveToFirst()) {
            do {
              String vert = cur.getString(0);
              String fill = cur.getString(1);
              String bound = cur.getString(2);
              String line = cur.getString(9);
              String orig;
              String dest;
              if ("zh_tw".equals(language)) {
                orig = cur.getString(3);
                dest = cur.getString(4);
              } else if ("zh_cn".equals(language)) {
                orig = cur.getString(5);
                dest = cur.getString(6);
              } else {
                orig = cur.getString(7);
                dest = cur.getString(8);
              }

              String etaRouteName;
              // When the stored route differs from its route_id, the label gets a trailing "*" to
              // set the two apart. Both values also appear in the key, together with the bound and
              // line.
              if (!vert.equals(fill)) {
                etaRouteName = vert + "*";
              } else {
                etaRouteName = vert;
              }

              routes.put("MTR-BUS/" + vert + "/" + fill + "/" + bound + "/" + line,
                      etaRouteName + " " + orig + " ⇨ " + dest);
            } while (cur.moveToNext());
          }
          cur.close();
          db.close();
        }

        if (isAll || company.equals("MTR-LR")) {
          File databaseFile = context.getDatabasePath("route4");
          SQLiteDatabase db = SQLiteDatabase
                  .openDatabase(databaseFile.getPath(), null, 1);
          Cursor cur = db.query("bus_route",
                  new String[]{"route", "bound", "orig_tc", "dest_tc", "desc_tc", "orig_sc",
                          "dest_sc", "desc_sc", "orig_en", "dest_en", "desc_en"},
                  "company = '" + "MTR-LR" + "'", null, null, null, null);
          if (cur.moveToFirst()) {
            do {
              String vert = cur.getString(0);
              String fill = cur.getString(1);
              String orig;
              String dest;
              String desc;
              if ("zh_tw".equals(language)) {
                orig = cur.getString(2);
                dest = cur.getString(3);
                desc = cur.getString(4);
              } else if ("zh_cn".equals(language)) {
                orig = cur.getString(5);
                dest = cur.getString(6);
                desc = cur.getString(7);
              } else {
                orig = cur.getString(8);
                dest = cur.getString(9);
                desc = cur.getString(10);
              }
              String name;
              // The description is shown in parentheses only when the column is not null.
              if (desc != null) {
                name = vert + " " + orig + " ⇨ " + dest + " (" + desc + ")";
              } else {
                name = vert + " " + orig + " ⇨ " + dest;
              }
              String stopCodes = cur.getString(7);
              routes.put("MTR-LR/" + vert + "/" + fill + "/" + stopCodes, name);
            } while (cur.moveToNext());
          }
          cur.close();
          db.close();
        }

        if (isAll || company.equals("MTR")) {
          File databaseFile = context.getDatabasePath("route4");
          SQLiteDatabase db = SQLiteDatabase
                  .openDatabase(databaseFile.getPath(), null, 1);
          Cursor cur = db.query("bus_route",
                  new String[]{"route", "route_id", "bound", "orig_tc", "dest_tc", "orig_sc",
                          "dest_sc", "orig_en", "dest_en"},
                  "company = '" + "MTR" + "'", null, null, null, null);
          if (cur.moveToFirst()) {
            do {
              String vert = cur.getString(0);
              // The key is built from the route_id and bound columns. The label is the route
              // followed by the language's orig and dest columns.
              String orig = cur.getString(1);
              String bound = cur.getString(2);
              String dest;
              String desc;
              if ("zh_tw".equals(language)) {
                dest = cur.getString(3);
                desc = cur.getString(4);
              } else if ("zh_cn".equals(language)) {
                dest = cur.getString(5);
                desc = cur.getString(6);
              } else {
                dest = cur.getString(7);
                desc = cur.getString(8);
              }

              routes.put("MTR/" + orig + "/" + bound,
                      vert + " " + dest + " ⇨ " + desc);
            } while (cur.moveToNext());
          }
          cur.close();
          db.close();
        }

        if (isAll || company.equals("CTB")) {
          File databaseFile = context.getDatabasePath("route4");
          SQLiteDatabase db = SQLiteDatabase
                  .openDatabase(databaseFile.getPath(), null, 1);

          Cursor cur = db.query("bus_route",
                  new String[]{"route", "bound", "orig_tc", "dest_tc", "orig_sc",
                          "dest_sc", "orig_en", "dest_en"},
                  "company = '" + "CTB" + "'", null, null, null, null);
          if (cur.moveToFirst()) {
            do {
              String vert = cur.getString(0);
              String fill = cur.getString(1);
              String orig;
              String dest;
              if ("zh_tw".equals(language)) {
                orig = cur.getString(2);
                dest = cur.getString(3);
              } else if ("zh_cn".equals(language)) {
                orig = cur.getString(4);
                dest = cur.getString(5);
              } else {
                orig = cur.getString(6);
                dest = cur.getString(7);
              }
              // Keys have the form "CTB/route/bound".
              routes.put("CTB/" + vert + "/" + fill,
                      vert + " " + orig + " ⇨ " + dest);
            } while (cur.moveToNext());
          }
          cur.close();
          db.close();
        }

        if (isAll || company.startsWith("GMB")) {
          // The region comes from the first token. For "GMB-NT" the token "GMB-NT" splits into
          // "GMB" and "NT", so only NT is queried. "All" does not start with GMB, so region stays
          // null and all three regions are read. A bare "GMB" has no second token and throws,
          // ending with -4.
          StringTokenizer st = new StringTokenizer(company, "/");
          String firstToken = st.nextToken();

          String region = null;
          if (firstToken.startsWith("GMB")) {
            st = new StringTokenizer(firstToken, "-");
            st.nextToken();
            region = st.nextToken();
          }
          File databaseFile = context.getDatabasePath("route4");
          SQLiteDatabase db = SQLiteDatabase
                  .openDatabase(databaseFile.getPath(), null, 1);

          for (String regionCode : new String[]{"NT", "KLN", "HKI"}) {
            // Each region is queried separately by company "GMB-" plus its code, and that code is
            // also the key prefix.
            if (region == null || region.equals(regionCode)) {
              Cursor cur = db.query("bus_route",
                      new String[]{"route", "bound", "route_id", "orig_tc", "dest_tc", "desc_tc",
                              "orig_sc", "dest_sc", "desc_sc", "orig_en", "dest_en",
                              "desc_en"},
                      "company = 'GMB-" + regionCode + "'", null, null, null, null);
              if (cur.moveToFirst()) {
                do {
                  String routeId = cur.getString(2);
                  String vert = cur.getString(0);
                  String bound = cur.getString(1);
                  String orig;
                  String dest;
                  String desc;
                  String routeName;
                  if (language.equals("zh_tw")) {
                    orig = cur.getString(3);
                    dest = cur.getString(4);
                    desc = cur.getString(5);

                    routeName = vert + " " + orig + " ⇨ " + dest;
                    // GMB descriptions must be non-null. An empty one adds no parentheses.
                    if (!desc.isEmpty()) {
                      routeName += " (" + desc + ")";
                    }
                  } else if (language.equals("zh_cn")) {
                    orig = cur.getString(6);
                    dest = cur.getString(7);
                    desc = cur.getString(8);

                    routeName = vert + " " + orig + " ⇨ " + dest;
                    if (!desc.isEmpty()) {
                      routeName += " (" + desc + ")";
                    }
                  } else {
                    orig = cur.getString(9);
                    dest = cur.getString(10);
                    desc = cur.getString(11);

                    routeName = vert + " " + orig + " ⇨ " + dest;
                    if (!desc.isEmpty()) {
                      routeName += " (" + desc + ")";
                    }
                  }
                  // Keys have the form "GMB-region/route/route_id/bound".
                  routes.put("GMB-" + regionCode + "/" + vert + "/" + routeId + "/" + bound,
                          routeName);
                } while (cur.moveToNext());
              }
              cur.close();
            }
          }
          db.close();
        }
      } catch (IllegalArgumentException | MalformedURLException | UnknownHostException exception) {
        exception.printStackTrace();
        return -3L;
      } catch (HttpStatusException exception) {
        exception.printStackTrace();
        // Only 404 gets its own code. Any other HTTP status maps to -4.
        switch (exception.statusCode) {
          case 404:
            return -5L;
          default:
            return -4L;
        }
      } catch (SocketTimeoutException exception) {
        return -2L;
      } catch (Exception exception) {
        exception.printStackTrace();
        return -4L;
      }

      // Reached only after every selected block has finished. A partial NLB stop load still counts
      // as success.
      return 0L;
    }
  }

  public final boolean isNetworkConnected() {
    ConnectivityManager cm =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // getActiveNetworkInfo returns null when no network is active, so the first test prevents the
    // call on null.
    return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
  }

  @Override
  public final Long doInBackground(String[] args) {
    // Runs on the worker thread. All database and network work happens inside loadRoutes.
    return loadRoutes(args);
  }

  @Override
  public final void onPostExecute(Long value) {
    // Read after the background work has finished, so it holds the code passed in, or null when no
    // argument was given.
    String company2 = company;

    View pb = progressBar;
    if (pb != null) {
      pb.setVisibility(View.INVISIBLE);
    }

    if (value == 0L) {
      // These two arrays are parallel: index i of the labels belongs to index i of the keys,
      // because both come from the same TreeMap.
      String[] adapterEntries = routes.values()
              .toArray(new String[routes.size()]);
      String[] adapterEntryKeys =
              routes.keySet().toArray(new String[routes.size()]);
      ArrayList<String> entries = new ArrayList<>(Arrays.asList(adapterEntries));
      ArrayList<String> entryKeys = new ArrayList<>(Arrays.asList(adapterEntryKeys));

      // With a preference present, the lists go through SearchListPreference's static put methods.
      // Otherwise they are written straight into its static maps under the key StringUtil.key
      // builds from company and language.
      if (preference != null) {
        SearchListPreference.putEntries(company2, language,
                entries.toArray(new String[entries.size()]));
        SearchListPreference.putAltEntries(company2, language,
                entryKeys.toArray(new String[entryKeys.size()]));
      } else {
        SearchListPreference.entryListsByKey.put(StringUtil.key(company2, language),
                entries.toArray(new String[entries.size()]));
        SearchListPreference.altEntryListsByKey.put(StringUtil.key(company2, language),
                entryKeys.toArray(new String[entryKeys.size()]));
      }
      DialogOwner dialogOwner = host;
      // Any host that is not a RouteFragment is cast to HostFragment, so another DialogOwner type
      // would throw here.
      if (dialogOwner instanceof RouteFragment) {
        ((RouteFragment) dialogOwner).populateRoutes(company2);
      } else {
        ((HostFragment) dialogOwner).onRoutesLoaded(company2);
      }
    } else if (value == -1L) {
      // Each negative status maps to its own string resource. A status outside 0 to -5 shows
      // nothing.
      MessageBar.make(anchorView, anchorView.getResources().getText(R.string.network_disconnected),
              -1).show();
    } else if (value == -2L) {
      MessageBar
              .make(anchorView, anchorView.getResources().getText(R.string.network_timeout_swipe_down_retry),
                      -1).show();
    } else if (value == -3L) {
      MessageBar.make(anchorView, anchorView.getResources().getText(R.string.open_website_fail_please_check_input_url),
              -1).show();
    } else if (value == -4L) {
      MessageBar.make(anchorView, anchorView.getResources().getText(R.string.cannot_process_website_content),
              -1).show();
    } else if (value == -5L) {
      MessageBar.make(anchorView, anchorView.getResources().getText(R.string.page_not_found_please_correct_url),
              -1).show();
    }
  }

  @Override
  public final void onPreExecute() {
    View pb = progressBar;
    if (pb != null) {
      pb.setVisibility(View.VISIBLE);
    }
  }

}
