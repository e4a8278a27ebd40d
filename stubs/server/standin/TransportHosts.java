/* Stand-in server (stubs/server): the hosts of Hong Kong transport. Not the real services; see StandInServer. */
package standin;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * KMB (data.etabus.gov.hk: route list, route stops, ETA), Citybus (rt.data.gov.hk citybus-nwfb: route stops,
 * ETA), NLB (rt.data.gov.hk nlb: route list, stop list, estimated arrivals), MTR next trains (rt.data.gov.hk
 * mtr/getSchedule.php; stop ids "LINE-U|Dnn-STA-n"), MTR Light Rail next trains (rt.data.gov.hk mtr/lrt/getSchedule;
 * stop ids the station ids, direction 1 or 2 in the bound column) and green minibus (data.etagmb.gov.hk: route stops,
 * ETA; route_id and route_seq in the service_type and bound columns), in the JSON shapes of the open-data APIs.
 * Routes and departures come from data/transport_routes.tsv (a bus leaves the first stop every N minutes from
 * the first to the last departure) and stops from data/transport_stops.tsv (minutes from the first stop); an
 * ETA is the next three arrivals at the stop after the time of the request, Hong Kong time. Unknown routes,
 * stops or paths answer 404 (MTR and Light Rail: status 0, as their APIs do).
 */
final class TransportHosts {

    private static final ZoneId HK = ZoneId.of("Asia/Hong_Kong");

    private TransportHosts() {
    }

    static void register() {
        StandInServer.on("data.etabus.gov.hk", TransportHosts::kmb);
        StandInServer.on("rt.data.gov.hk", TransportHosts::rt);
        StandInServer.on("data.etagmb.gov.hk", TransportHosts::gmb);
    }

    // transport_routes.tsv columns
    private static final int CO = 0, ROUTE = 1, TYPE = 2, BOUND = 3, ORIG_EN = 4, DEST_EN = 5, ORIG_TC = 6,
            DEST_TC = 7, ORIG_SC = 8, DEST_SC = 9, FIRST = 10, LAST = 11, EVERY = 12;
    // transport_stops.tsv columns
    private static final int S_BOUND = 2, SEQ = 3, STOP = 4, MINUTES = 5, NAME_EN = 6, NAME_TC = 7, NAME_SC = 8, LAT = 9, LNG = 10;

    private static void kmb(HttpExchange ex) throws IOException {
        String[] p = ex.getRequestURI().getPath().split("/");
        // /v1/transport/kmb/{route|eta|route-stop}/...
        if (p.length == 5 && p[4].equals("route")) {
            StringBuilder data = new StringBuilder();
            for (String[] r : routes("KMB", null, null)) {
                add(data, "{\"co\":\"KMB\",\"route\":" + q(r[ROUTE]) + ",\"bound\":" + q(r[BOUND])
                        + ",\"service_type\":" + q(r[TYPE]) + names("orig", r[ORIG_EN], r[ORIG_TC], r[ORIG_SC])
                        + names("dest", r[DEST_EN], r[DEST_TC], r[DEST_SC]) + "}");
            }
            ok(ex, "RouteList", data);
        } else if (p.length == 8 && p[4].equals("route-stop")) {
            // route-stop/{route}/{inbound|outbound}/{service_type}
            String[] r = one(routes("KMB", p[5], bound(p[6])), p[7]);
            StringBuilder data = new StringBuilder();
            for (String[] s : r == null ? new ArrayList<String[]>() : stops(r)) {
                add(data, "{\"co\":\"KMB\",\"route\":" + q(r[ROUTE]) + ",\"bound\":" + q(r[BOUND]) + ",\"service_type\":"
                        + q(r[TYPE]) + ",\"seq\":" + q(s[SEQ]) + ",\"stop\":" + q(s[STOP]) + "}");
            }
            reply(ex, r == null ? null : data, "RouteStopList");
        } else if (p.length == 8 && p[4].equals("eta")) {
            // eta/{stop}/{route}/{service_type}: every bound of the route that serves the stop
            StringBuilder data = new StringBuilder();
            for (String[] r : routes("KMB", p[6], null)) {
                if (r[TYPE].equals(p[7])) {
                    etas(data, r, p[5], ",\"service_type\":" + r[TYPE]);
                }
            }
            reply(ex, data, "ETA");
        } else {
            StandInServer.reply(ex, 404, "text/plain", "not found");
        }
    }

    private static void rt(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String[] p = path.split("/");
        Map<String, String> query = StandInServer.query(ex);
        if (path.startsWith("/v1/transport/citybus-nwfb/") && p.length == 8 && p[5].equals("CTB")) {
            StringBuilder data = new StringBuilder();
            if (p[4].equals("eta")) {
                // eta/CTB/{stop}/{route}
                for (String[] r : routes("CTB", p[7], null)) {
                    etas(data, r, p[6], "");
                }
                reply(ex, data, "ETA");
                return;
            } else if (p[4].equals("route-stop")) {
                // route-stop/CTB/{route}/{inbound|outbound}
                List<String[]> r = routes("CTB", p[6], bound(p[7]));
                for (String[] s : r.isEmpty() ? new ArrayList<String[]>() : stops(r.get(0))) {
                    add(data, "{\"co\":\"CTB\",\"route\":" + q(s[ROUTE]) + ",\"dir\":" + q(s[S_BOUND]) + ",\"seq\":"
                            + s[SEQ] + ",\"stop\":" + q(s[STOP]) + "}");
                }
                reply(ex, r.isEmpty() ? null : data, "RouteStop");
                return;
            }
        } else if (path.equals("/v1/transport/mtr/getSchedule.php")) {
            mtr(ex, query);
            return;
        } else if (path.equals("/v1/transport/mtr/lrt/getSchedule")) {
            lrt(ex, query.get("station_id"));
            return;
        } else if (path.equals("/v2/transport/nlb/route.php") && "list".equals(query.get("action"))) {
            StringBuilder routes = new StringBuilder();
            for (String[] r : routes("NLB", null, null)) {
                add(routes, "{\"routeId\":" + q(r[TYPE]) + ",\"routeNo\":" + q(r[ROUTE])
                        + ",\"routeName_c\":" + q(r[ORIG_TC] + " > " + r[DEST_TC])
                        + ",\"routeName_s\":" + q(r[ORIG_SC] + " > " + r[DEST_SC])
                        + ",\"routeName_e\":" + q(r[ORIG_EN] + " > " + r[DEST_EN]) + ",\"overnightRoute\":0,\"specialRoute\":0}");
            }
            json(ex, "{\"routes\":[" + routes + "]}");
            return;
        } else if (path.equals("/v2/transport/nlb/stop.php")) {
            String[] r = nlb(query.get("routeId"));
            String language = query.get("language");
            StringBuilder list = new StringBuilder();
            if (r != null && "list".equals(query.get("action"))) {
                for (String[] s : stops(r)) {
                    add(list, "{\"stopId\":" + q(s[STOP]) + ",\"stopName_c\":" + q(s[NAME_TC]) + ",\"stopName_s\":"
                            + q(s[NAME_SC]) + ",\"stopName_e\":" + q(s[NAME_EN]) + ",\"stopLocation_c\":\"\","
                            + "\"stopLocation_s\":\"\",\"stopLocation_e\":\"\",\"latitude\":" + q(s[LAT])
                            + ",\"longitude\":" + q(s[LNG]) + ",\"fare\":\"0.0\",\"fareHoliday\":\"0.0\"}");
                }
                json(ex, "{\"stops\":[" + list + "]}");
                return;
            }
            String[] stop = r == null ? null : stop(r, query.get("stopId"));
            if (stop != null && "estimatedArrivals".equals(query.get("action"))
                    && ("zh".equals(language) || "cn".equals(language) || "en".equals(language))) {
                String variant = "en".equals(language) ? "Normal Departure" : "正常班次";
                for (ZonedDateTime t : arrivals(r, stop)) {
                    add(list, "{\"estimatedArrivalTime\":" + q(t.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")))
                            + ",\"routeVariantName\":" + q(variant) + ",\"departed\":1,\"noGPS\":1,\"wheelChair\":1,"
                            + "\"generateTime\":" + q(now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))) + "}");
                }
                json(ex, "{\"estimatedArrivals\":[" + list + "]}");
                return;
            }
            StandInServer.reply(ex, r == null || stop == null ? 404 : 400, "text/plain", "bad request");
            return;
        }
        StandInServer.reply(ex, 404, "text/plain", "not found");
    }

    /** MTR next trains of a line at a station: UP for the O bound, DOWN for I; status 0 for an unknown station. */
    private static void mtr(HttpExchange ex, Map<String, String> query) throws IOException {
        String line = query.get("line"), sta = query.get("sta"), lang = query.get("lang");
        if (line == null || sta == null || lang == null || !lang.matches("(?i)en|tc|zh")) {
            StandInServer.reply(ex, 400, "text/plain", "bad request");
            return;
        }
        DateTimeFormatter local = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        StringBuilder station = new StringBuilder();
        for (String[] r : routes("MTR", line, null)) {
            for (String[] s : stops(r)) {
                String[] id = s[STOP].split("-");
                if (id.length > 2 && id[2].equals(sta)) {
                    List<String[]> all = stops(r);
                    String dest = all.get(all.size() - 1)[STOP].split("-")[2];
                    StringBuilder trains = new StringBuilder();
                    int n = 1;
                    for (ZonedDateTime t : arrivals(r, s)) {
                        add(trains, "{\"seq\":\"" + n++ + "\",\"dest\":" + q(dest) + ",\"plat\":\"" + (r[BOUND].equals("O") ? 1 : 2)
                                + "\",\"time\":" + q(t.format(local)) + ",\"ttnt\":\"" + ChronoUnit.MINUTES.between(now(), t)
                                + "\",\"valid\":\"Y\",\"source\":\"-\"}");
                    }
                    add(station, q(r[BOUND].equals("O") ? "UP" : "DOWN") + ":[" + trains + "]");
                }
            }
        }
        String time = q(now().format(local));
        if (station.length() == 0) {
            json(ex, "{\"status\":0,\"message\":\"The station is not on the line.\",\"url\":\"\",\"curr_time\":" + time + "}");
        } else {
            json(ex, "{\"status\":1,\"message\":\"successful\",\"sys_time\":" + time + ",\"curr_time\":" + time
                    + ",\"data\":{" + q(line + "-" + sta) + ":{\"curr_time\":" + time + ",\"sys_time\":" + time + ","
                    + station + "}},\"isdelay\":\"N\"}");
        }
    }

    /**
     * Light Rail next trains at a station: a platform per direction listing the next three trains of each route
     * leaving the station, in minutes ("Arriving", or "Departing" at the route's first stop, when under one).
     */
    private static void lrt(HttpExchange ex, String station) throws IOException {
        StringBuilder platforms = new StringBuilder();
        for (String bound : new String[] {"1", "2"}) {
            StringBuilder trains = new StringBuilder();
            for (String[] r : routes("MTR-LR", null, bound)) {
                List<String[]> all = stops(r);
                for (int i = 0; i < all.size() - 1; i++) {
                    if (!all.get(i)[STOP].equals(station)) {
                        continue;
                    }
                    for (ZonedDateTime t : arrivals(r, all.get(i))) {
                        long minutes = ChronoUnit.MINUTES.between(now(), t);
                        add(trains, "{\"train_length\":2,\"arrival_departure\":" + q(i == 0 ? "D" : "A") + ",\"dest_en\":" + q(r[DEST_EN])
                                + ",\"dest_ch\":" + q(r[DEST_TC]) + ",\"time_en\":" + q(minutes > 0 ? minutes + " min" : i == 0 ? "Departing" : "Arriving")
                                + ",\"time_ch\":" + q(minutes > 0 ? minutes + " 分鐘" : i == 0 ? "正在離開" : "即將抵達") + ",\"route_no\":" + q(r[ROUTE])
                                + ",\"stop\":0}");
                    }
                }
            }
            if (trains.length() > 0) {
                add(platforms, "{\"platform_id\":" + bound + ",\"route_list\":[" + trains + "]}");
            }
        }
        String time = q(now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        json(ex, platforms.length() == 0 ? "{\"status\":0,\"message\":\"The station is not on the Light Rail.\",\"system_time\":" + time + "}"
                : "{\"status\":1,\"system_time\":" + time + ",\"platform_list\":[" + platforms + "]}");
    }

    private static void gmb(HttpExchange ex) throws IOException {
        String[] p = ex.getRequestURI().getPath().split("/");
        List<String[]> found = new ArrayList<>();
        for (String[] r : StandInServer.data("transport_routes")) {
            if (r[CO].startsWith("GMB") && p.length > 3 && r[TYPE].equals(p[p.length - 2])) {
                found.add(r);
            }
        }
        StringBuilder data = new StringBuilder();
        if (p.length == 5 && p[1].equals("eta") && p[2].equals("route-stop")) {
            // eta/route-stop/{route_id}/{stop_id}: every route_seq of the route that serves the stop
            for (String[] r : found) {
                String[] s = stop(r, p[4]);
                if (s != null) {
                    StringBuilder eta = new StringBuilder();
                    int n = 1;
                    for (ZonedDateTime t : arrivals(r, s)) {
                        add(eta, "{\"eta_seq\":" + n++ + ",\"diff\":" + ChronoUnit.MINUTES.between(now(), t) + ",\"timestamp\":"
                                + q(t.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME))
                                + ",\"remarks_tc\":\"\",\"remarks_sc\":\"\",\"remarks_en\":\"\"}");
                    }
                    add(data, "{\"route_seq\":" + r[BOUND] + ",\"stop_seq\":" + s[SEQ] + ",\"enabled\":true,\"eta\":[" + eta + "]}");
                }
            }
            reply(ex, data, "ETA-Route-Stop");
        } else if (p.length == 4 && p[1].equals("route-stop")) {
            // route-stop/{route_id}/{route_seq}
            String[] r = null;
            for (String[] each : found) {
                r = each[BOUND].equals(p[3]) ? each : r;
            }
            for (String[] s : r == null ? new ArrayList<String[]>() : stops(r)) {
                add(data, "{\"stop_seq\":" + s[SEQ] + ",\"stop_id\":" + s[STOP] + ",\"name_tc\":" + q(s[NAME_TC])
                        + ",\"name_sc\":" + q(s[NAME_SC]) + ",\"name_en\":" + q(s[NAME_EN]) + "}");
            }
            if (r == null) {
                StandInServer.reply(ex, 404, "text/plain", "not found");
            } else {
                json(ex, "{\"type\":\"RouteStopList\",\"version\":\"1.0\",\"generated_timestamp\":"
                        + q(now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)) + ",\"data\":{\"route_stops\":[" + data + "]}}");
            }
        } else {
            StandInServer.reply(ex, 404, "text/plain", "not found");
        }
    }

    /** The ETA entries of one route bound at a stop (none when the bound doesn't serve it). */
    private static void etas(StringBuilder data, String[] r, String stopId, String extra) throws IOException {
        String[] s = stop(r, stopId);
        if (s == null) {
            return;
        }
        int n = 1;
        for (ZonedDateTime t : arrivals(r, s)) {
            add(data, "{\"co\":" + q(r[CO]) + ",\"route\":" + q(r[ROUTE]) + ",\"dir\":" + q(r[BOUND]) + extra
                    + ",\"seq\":" + s[SEQ] + ",\"stop\":" + q(stopId) + names("dest", r[DEST_EN], r[DEST_TC], r[DEST_SC])
                    + ",\"eta_seq\":" + n++ + ",\"eta\":" + q(t.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME))
                    + ",\"rmk_tc\":\"原定班次\",\"rmk_sc\":\"原定班次\",\"rmk_en\":\"Scheduled Bus\",\"data_timestamp\":"
                    + q(now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)) + "}");
        }
    }

    /** The next three arrivals at the stop after now: departures every N minutes, plus the stop's minutes. */
    private static List<ZonedDateTime> arrivals(String[] r, String[] s) {
        ZonedDateTime now = now();
        List<ZonedDateTime> times = new ArrayList<>();
        LocalTime first = LocalTime.parse(r[FIRST]), last = LocalTime.parse(r[LAST]);
        int every = Integer.parseInt(r[EVERY]), minutes = Integer.parseInt(s[MINUTES]);
        for (LocalDate day = now.toLocalDate().minusDays(1); times.size() < 3; day = day.plusDays(1)) {
            for (ZonedDateTime t = day.atTime(first).atZone(HK); !t.toLocalTime().isAfter(last) && t.toLocalDate().equals(day)
                    && times.size() < 3; t = t.plusMinutes(every)) {
                if (!t.plusMinutes(minutes).isBefore(now)) {
                    times.add(t.plusMinutes(minutes));
                }
            }
        }
        return times;
    }

    private static ZonedDateTime now() {
        return ZonedDateTime.now(HK).truncatedTo(ChronoUnit.SECONDS);
    }

    /** Routes of a company, optionally of one route number and bound. */
    private static List<String[]> routes(String company, String route, String bound) throws IOException {
        List<String[]> found = new ArrayList<>();
        for (String[] r : StandInServer.data("transport_routes")) {
            if (r[CO].equals(company) && (route == null || r[ROUTE].equals(route)) && (bound == null || r[BOUND].equals(bound))) {
                found.add(r);
            }
        }
        return found;
    }

    private static String[] one(List<String[]> routes, String serviceType) {
        for (String[] r : routes) {
            if (r[TYPE].equals(serviceType)) {
                return r;
            }
        }
        return null;
    }

    /** The NLB route of a routeId. */
    private static String[] nlb(String routeId) throws IOException {
        return routeId == null ? null : one(routes("NLB", null, null), routeId);
    }

    /** The stops of a route bound in order. */
    private static List<String[]> stops(String[] r) throws IOException {
        List<String[]> found = new ArrayList<>();
        for (String[] s : StandInServer.data("transport_stops")) {
            if (s[CO].equals(r[CO]) && s[ROUTE].equals(r[ROUTE]) && s[S_BOUND].equals(r[BOUND])) {
                found.add(s);
            }
        }
        return found;
    }

    private static String[] stop(String[] r, String stopId) throws IOException {
        for (String[] s : stops(r)) {
            if (s[STOP].equals(stopId)) {
                return s;
            }
        }
        return null;
    }

    private static String bound(String word) {
        return "inbound".equals(word) ? "I" : "outbound".equals(word) ? "O" : "?";
    }

    private static String names(String field, String en, String tc, String sc) {
        return ",\"" + field + "_en\":" + q(en) + ",\"" + field + "_tc\":" + q(tc) + ",\"" + field + "_sc\":" + q(sc);
    }

    private static void add(StringBuilder list, String item) {
        list.append(list.length() == 0 ? "" : ",").append(item);
    }

    /** 404 for an unknown route or stop (data null or empty), else the list in the open-data envelope. */
    private static void reply(HttpExchange ex, StringBuilder data, String type) throws IOException {
        if (data == null || data.length() == 0) {
            StandInServer.reply(ex, 404, "application/json", "{\"code\":\"404\",\"message\":\"Not Found\"}");
        } else {
            ok(ex, type, data);
        }
    }

    private static void ok(HttpExchange ex, String type, StringBuilder data) throws IOException {
        json(ex, "{\"type\":" + q(type) + ",\"version\":\"1.0\",\"generated_timestamp\":"
                + q(now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)) + ",\"data\":[" + data + "]}");
    }

    private static void json(HttpExchange ex, String body) throws IOException {
        StandInServer.reply(ex, 200, "application/json; charset=utf-8", body);
    }

    private static String q(String s) {
        return StandInServer.json(s);
    }
}
