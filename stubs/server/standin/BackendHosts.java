/* Stand-in server (stubs/server): the hosts of the app's registration backend and the holiday calendar. Not the real services; see StandInServer. */
package standin;

import com.sun.net.httpserver.HttpExchange;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class BackendHosts {

    /**
     * Matches one "key": value pair. The value is either a quoted string with its backslash
     * escapes kept as written (group 2) or a bare token that ends at a comma, brace or whitespace
     * (group 3).
     */
    private static final Pattern FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|([^,}\\s]+))");

    private BackendHosts() {
    }

    static void register() {
        StandInServer.on("app-backend.example", BackendHosts::registration);
        StandInServer.on("www.googleapis.com", BackendHosts::calendar);
    }

    /**
     * POST /api/register with {instance_id, country, brand, language, model, sdk, version}: the configuration
     * of the request's country (data/backend.tsv). The country the backend sees the install in ("country") is
     * the region of the request's language tag, else the request's country.
     */
    private static void registration(HttpExchange exchange) throws Exception {
        // The path is checked before the method, so a GET to another path gets 404 rather than
        // 405.
        if (!exchange.getRequestURI().getPath().equals("/api/register")) {
            StandInServer.reply(exchange, 404, "application/json", "{\"error\":\"not found\"}");
            return;
        }
        if (!exchange.getRequestMethod().equals("POST")) {
            StandInServer.reply(exchange, 405, "application/json", "{\"error\":\"method not allowed\"}");
            return;
        }
        Map<String, String> request = new HashMap<>();
        Matcher field = FIELD.matcher(StandInServer.body(exchange));
        while (field.find()) {
            // A later duplicate key overwrites an earlier one, and a bare value such as 33 is
            // stored as the text "33".
            request.put(field.group(1), field.group(2) != null ? field.group(2) : field.group(3));
        }
        String country = request.getOrDefault("country", "");
        // A missing field and an empty one are refused alike, because getOrDefault gives "" for
        // both.
        if (request.getOrDefault("instance_id", "").isEmpty() || country.isEmpty()) {
            StandInServer.reply(exchange, 400, "application/json", "{\"error\":\"instance_id and country are required\"}");
            return;
        }
        String[] tag = request.getOrDefault("language", "").split("-");
        String seenIn = country;
        // The last two-letter subtag after the first wins. "de-AT" with country DE gives AT, and
        // "zh-Hant-TW" skips the four-letter Hant and gives TW. With no such subtag, the request's
        // country stays.
        for (int i = 1; i < tag.length; i++) {
            if (tag[i].matches("[A-Za-z]{2}")) seenIn = tag[i];
        }
        // Countries match case-insensitively, and the first matching row answers.
        for (String[] row : StandInServer.data("backend")) {
            if (row[0].equalsIgnoreCase(country)) {
                // Columns 4 and 5 go into the reply unquoted, so they must already hold JSON. The
                // calendar is the lowercased language plus column 1, or "" when no language was
                // sent, since splitting "" yields one empty part.
                String calendar = tag[0].isEmpty() ? "" : tag[0].toLowerCase(Locale.ROOT) + "." + row[1];
                StandInServer.reply(exchange, 200, "application/json", "{\"data_sources\":" + row[5]
                        + ",\"features\":" + row[4]
                        + ",\"calendar_language_country\":" + StandInServer.json(calendar)
                        + ",\"calendar_holiday_description\":" + StandInServer.json(row[2])
                        + ",\"search_url\":" + StandInServer.json(row[3])
                        + ",\"country\":" + StandInServer.json(seenIn.toUpperCase(Locale.ROOT)) + "}");
                return;
            }
        }
        // Reached only when no row's first column matches the country.
        StandInServer.reply(exchange, 404, "application/json", "{\"error\":\"no configuration for country " + country + "\"}");
    }

    /** GET /calendar/v3/calendars/ID/events: the events of a holiday calendar (data/backend_holidays.tsv). */
    private static void calendar(HttpExchange exchange) throws Exception {
        Matcher path = Pattern.compile("/calendar/v3/calendars/([^/]+)/events").matcher(exchange.getRequestURI().getRawPath());
        String id = path.matches() ? URLDecoder.decode(path.group(1), StandardCharsets.UTF_8) : "";
        // Only an ID that ends in the holiday-calendar suffix is served, because the check below
        // requires the strip to change the ID. A bare ID therefore gets a 404 even if a row has
        // that name.
        String calendar = id.replaceFirst("#holiday@group\\.v\\.calendar\\.google\\.com$", "");
        StringBuilder items = new StringBuilder();
        String summary = null;
        for (String[] row : StandInServer.data("backend_holidays")) {
            if (row[0].equals(calendar) && !calendar.equals(id)) {
                // When several rows name one calendar, the last row's column 1 becomes the
                // summary, and the events keep table order, joined by commas.
                summary = row[1];
                items.append(items.length() == 0 ? "" : ",").append("{\"kind\":\"calendar#event\",\"status\":\"confirmed\",\"summary\":")
                        .append(StandInServer.json(row[4])).append(",\"description\":\"Public holiday\",\"start\":{\"date\":\"")
                        .append(row[2]).append("\"},\"end\":{\"date\":\"").append(row[3]).append("\"},\"transparency\":\"transparent\"}");
            }
        }
        // Both no matching row and a path that did not match, which leaves the ID empty, end in a
        // Google-style 404 error body.
        if (summary == null) {
            StandInServer.reply(exchange, 404, "application/json",
                    "{\"error\":{\"code\":404,\"message\":\"Not Found\",\"errors\":[{\"domain\":\"global\",\"reason\":\"notFound\",\"message\":\"Not Found\"}]}}");
            return;
        }
        StandInServer.reply(exchange, 200, "application/json", "{\"kind\":\"calendar#events\",\"summary\":" + StandInServer.json(summary)
                + ",\"timeZone\":\"UTC\",\"accessRole\":\"reader\",\"items\":[" + items + "]}");
    }
}
