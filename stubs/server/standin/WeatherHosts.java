/* Stand-in server (stubs/server): the hosts of weather, location lookup. Not the real services; see StandInServer. */
package standin;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Locale;
import java.util.Map;

/**
 * OpenWeather (current weather 2.5, 3-hourly forecast 2.5, One Call 3.0), WeatherAPI (current and
 * forecast), Google Weather (current conditions and daily forecast), the US National Weather
 * Service (points, hourly forecast, grid data), the Hong Kong Observatory (current weather, 9-day
 * forecast, humidity readings), Taiwan's CWA (station observation, with weather.example naming the
 * nearest station) and the IP location lookups the Weather source uses (api.ipgeolocation.io,
 * ipapi.co, api.country.is). Answers come from data/weather_places.tsv (the place nearest the asked
 * coordinates, within 50 km), data/weather_conditions.tsv (condition texts by lang and each
 * service's code for the condition), data/weather_tw.tsv (CWA stations), data/weather_hk.tsv and
 * data/weather_ips.tsv (address prefix to place). Any API key is taken, even the blank one the
 * app's hidden keys leave; a request without one is refused as the services do.
 */
final class WeatherHosts {

    private static final double NEAR_KM = 50;

    private WeatherHosts() {
    }

    static void register() {
        StandInServer.on("api.openweathermap.org", WeatherHosts::openWeather);
        StandInServer.on("openweathermap.org", WeatherHosts::icon);
        StandInServer.on("data.weather.gov.hk", WeatherHosts::hko);
        StandInServer.on("api.weatherapi.com", WeatherHosts::weatherApi);
        StandInServer.on("weather.googleapis.com", WeatherHosts::google);
        StandInServer.on("api.weather.gov", WeatherHosts::nws);
        StandInServer.on("weather.example", WeatherHosts::station);
        StandInServer.on("opendata.cwa.gov.tw", WeatherHosts::cwa);
        StandInServer.on("www.hko.gov.hk", WeatherHosts::icon);
        StandInServer.on("api.ipgeolocation.io", exchange -> ipLookup(exchange, "ipgeolocation"));
        StandInServer.on("ipapi.co", exchange -> ipLookup(exchange, "ipapi"));
        StandInServer.on("api.country.is", exchange -> ipLookup(exchange, "countryis"));
    }

    // ---- OpenWeather ----

    private static void openWeather(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> q = StandInServer.query(exchange);
        if (!path.equals("/data/2.5/weather") && !path.equals("/data/2.5/forecast") && !path.equals("/data/3.0/onecall")) {
            owError(exchange, 404, "Internal error");
            return;
        }
        if (q.getOrDefault("appid", "").isEmpty()) {
            owError(exchange, 401, "Invalid API key. Please see https://openweathermap.org/faq#error401 for more info.");
            return;
        }
        double lat;
        double lon;
        try {
            lat = Double.parseDouble(q.get("lat"));
            lon = Double.parseDouble(q.get("lon"));
        } catch (RuntimeException e) {
            owError(exchange, 400, "wrong latitude");
            return;
        }
        String[] place = nearest(lat, lon);
        if (place == null) {
            owError(exchange, 404, "city not found");
            return;
        }
        String units = q.getOrDefault("units", "standard");
        String lang = q.getOrDefault("lang", "en").toLowerCase(Locale.ROOT);
        String body;
        if (path.endsWith("/weather")) {
            body = current(place, units, lang);
        } else if (path.endsWith("/forecast")) {
            body = forecast(place, units, lang);
        } else {
            body = oneCall(place, lat, lon, units, lang);
        }
        StandInServer.reply(exchange, 200, "application/json; charset=utf-8", body);
    }

    private static void owError(HttpExchange exchange, int status, String message) throws IOException {
        StandInServer.reply(exchange, status, "application/json; charset=utf-8",
                "{\"cod\":" + status + ",\"message\":" + StandInServer.json(message) + "}");
    }

    /** The /data/2.5/weather answer: the place's current conditions. */
    private static String current(String[] p, String units, String lang) throws IOException {
        String[] today = day(p, 0);
        long now = Instant.now().getEpochSecond();
        // Pressure is always 1015 and feels_like is always one degree under the temperature in
        // this stub, whereas OpenWeather reports the measured pressure and a feels-like value
        // worked out from the weather.
        return "{\"coord\":{\"lon\":" + p[3] + ",\"lat\":" + p[2] + "},"
                + "\"weather\":[" + condition(today, lang) + "],\"base\":\"stations\","
                + "\"main\":{\"temp\":" + temp(Double.parseDouble(p[5]), units) + ",\"feels_like\":" + temp(Double.parseDouble(p[5]) - 1, units)
                + ",\"temp_min\":" + temp(Double.parseDouble(today[2]), units) + ",\"temp_max\":" + temp(Double.parseDouble(today[3]), units)
                + ",\"pressure\":1015,\"humidity\":" + p[6] + "},"
                + "\"dt\":" + now + ",\"sys\":{\"country\":\"" + p[1] + "\"},\"timezone\":" + p[4] + ","
                + "\"name\":" + StandInServer.json(p[0]) + ",\"cod\":200}";
    }

    /** The /data/2.5/forecast answer: 40 steps of 3 hours, warmest at 15:00 and coolest at 03:00 local time. */
    private static String forecast(String[] p, String units, String lang) throws IOException {
        ZoneOffset zone = ZoneOffset.ofTotalSeconds(Integer.parseInt(p[4]));
        ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
        ZonedDateTime step = now.truncatedTo(ChronoUnit.HOURS).withHour(now.getHour() / 3 * 3).plusHours(3);
        LocalDate firstDay = now.withZoneSameInstant(zone).toLocalDate();
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < 40; i++, step = step.plusHours(3)) {
            ZonedDateTime local = step.withZoneSameInstant(zone);
            String[] day = day(p, (int) ChronoUnit.DAYS.between(firstDay, local.toLocalDate()));
            double min = Double.parseDouble(day[2]);
            double max = Double.parseDouble(day[3]);
            double c = min + (max - min) * (1 - Math.cos(2 * Math.PI * (local.getHour() - 3) / 24.0)) / 2;
            // Every 3-hour step repeats the place's single humidity value, and temp_min and
            // temp_max equal temp, unlike OpenWeather, whose forecast gives each step its own
            // readings.
            list.append(i == 0 ? "" : ",").append("{\"dt\":").append(step.toEpochSecond())
                    .append(",\"main\":{\"temp\":").append(temp(c, units)).append(",\"temp_min\":").append(temp(c, units))
                    .append(",\"temp_max\":").append(temp(c, units)).append(",\"humidity\":").append(p[6]).append("},")
                    .append("\"weather\":[").append(condition(day, lang)).append("],")
                    .append("\"dt_txt\":\"").append(step.toLocalDateTime().toString().replace('T', ' ')).append(":00\"}");
        }
        return "{\"cod\":\"200\",\"message\":0,\"cnt\":40,\"list\":[" + list + "],"
                + "\"city\":{\"name\":" + StandInServer.json(p[0]) + ",\"coord\":{\"lat\":" + p[2] + ",\"lon\":" + p[3] + "},"
                + "\"country\":\"" + p[1] + "\",\"timezone\":" + p[4] + "}}";
    }

    /** The /data/3.0/onecall answer: current conditions and one entry per day of the data file. */
    private static String oneCall(String[] p, double lat, double lon, String units, String lang) throws IOException {
        ZoneOffset zone = ZoneOffset.ofTotalSeconds(Integer.parseInt(p[4]));
        ZonedDateTime noon = ZonedDateTime.now(zone).truncatedTo(ChronoUnit.DAYS).withHour(12);
        StringBuilder daily = new StringBuilder();
        String[] days = p[7].split(",");
        for (int i = 0; i < days.length; i++) {
            String[] day = days[i].split(":");
            daily.append(i == 0 ? "" : ",").append("{\"dt\":").append(noon.plusDays(i).toEpochSecond())
                    .append(",\"temp\":{\"day\":").append(temp(Double.parseDouble(day[3]) - 1, units))
                    .append(",\"min\":").append(temp(Double.parseDouble(day[2]), units))
                    .append(",\"max\":").append(temp(Double.parseDouble(day[3]), units)).append("},")
                    .append("\"humidity\":").append(p[6]).append(",\"weather\":[").append(condition(day, lang)).append("]}");
        }
        // The current block carries only dt, temp, humidity and weather, and each day's "day"
        // temperature is one degree under its max, whereas OpenWeather's One Call answer reports
        // many more fields and measured values for them.
        return "{\"lat\":" + lat + ",\"lon\":" + lon + ",\"timezone_offset\":" + p[4] + ","
                + "\"current\":{\"dt\":" + Instant.now().getEpochSecond() + ",\"temp\":" + temp(Double.parseDouble(p[5]), units)
                + ",\"humidity\":" + p[6] + ",\"weather\":[" + condition(day(p, 0), lang) + "]},"
                + "\"daily\":[" + daily + "]}";
    }

    // ---- Hong Kong Observatory ----

    /** The current weather report (dataType=rhrread) and the one-minute humidity readings (CSV) from data/weather_hk.tsv. */
    private static void hko(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> q = StandInServer.query(exchange);
        ZonedDateTime now = ZonedDateTime.now(ZoneOffset.ofHours(8)).truncatedTo(ChronoUnit.MINUTES);
        if (path.equals("/weatherAPI/hko_data/regional-weather/latest_1min_humidity.csv")) {
            StringBuilder csv = new StringBuilder("Date time,Automatic Weather Station,Relative Humidity(percent)\r\n");
            String stamp = now.format(java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmm"));
            for (String[] row : StandInServer.data("weather_hk")) {
                if (row[0].equals("humidity")) {
                    csv.append(stamp).append(',').append(row[1]).append(',').append(row[2]).append("\r\n");
                }
            }
            StandInServer.reply(exchange, 200, "text/csv; charset=utf-8", csv.toString());
            return;
        }
        String lang = q.getOrDefault("lang", "en");
        String dataType = String.valueOf(q.get("dataType"));
        if (!path.equals("/weatherAPI/opendata/weather.php") || !(dataType.equals("rhrread") || dataType.equals("fnd"))
                || !(lang.equals("en") || lang.equals("tc") || lang.equals("sc"))) {
            StandInServer.reply(exchange, 400, "text/plain", "Invalid parameter");
            return;
        }
        if (dataType.equals("fnd")) {
            // the days after today of the Hong Kong place, with the Observatory's icon of each condition
            String[] hk = null;
            for (String[] row : StandInServer.data("weather_places")) {
                hk = row[1].equals("HK") ? row : hk;
            }
            StringBuilder days = new StringBuilder();
            for (int i = 1; i < hk[7].split(",").length; i++) {
                String[] day = day(hk, i);
                days.append(i == 1 ? "" : ",").append("{\"forecastDate\":\"").append(now.toLocalDate().plusDays(i).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE))
                        .append("\",\"forecastMaxtemp\":{\"value\":").append(day[3]).append(",\"unit\":\"C\"},\"forecastMintemp\":{\"value\":").append(day[2])
                        .append(",\"unit\":\"C\"},\"ForecastIcon\":").append(code(day[0], "hko")).append("}");
            }
            StandInServer.reply(exchange, 200, "application/json; charset=utf-8", "{\"weatherForecast\":[" + days + "]}");
            return;
        }
        StringBuilder temperature = new StringBuilder();
        StringBuilder humidity = new StringBuilder();
        String icon = "";
        for (String[] row : StandInServer.data("weather_hk")) {
            StringBuilder to = row[0].equals("temperature") ? temperature : row[0].equals("humidity") && row[1].equals("Hong Kong Observatory") ? humidity : null;
            if (to != null) {
                to.append(to.length() == 0 ? "" : ",").append("{\"place\":").append(StandInServer.json(row[1]))
                        .append(",\"value\":").append(row[2]).append(",\"unit\":\"").append(to == temperature ? "C" : "percent").append("\"}");
            } else if (row[0].equals("icon")) {
                icon = row[2];
            }
        }
        String time = now.format(java.time.format.DateTimeFormatter.ISO_OFFSET_DATE_TIME);
        // warningMessage is always an empty list and every time stamp is the current minute,
        // whereas the Observatory's report lists the warnings in force and gives the real update
        // and record times.
        StandInServer.reply(exchange, 200, "application/json; charset=utf-8", "{\"icon\":[" + icon + "],\"iconUpdateTime\":\"" + time + "\","
                + "\"warningMessage\":[],\"updateTime\":\"" + time + "\","
                + "\"temperature\":{\"data\":[" + temperature + "],\"recordTime\":\"" + time + "\"},"
                + "\"humidity\":{\"recordTime\":\"" + time + "\",\"data\":[" + humidity + "]}}");
    }

    /**
     * openweathermap.org/img/wn/CODE[d|n]@2x.png and www.hko.gov.hk/images/HKOWxIconOutline/picCODE.png: a disc in
     * the colour data/weather_icons.tsv gives the code, dimmed for night (n).
     */
    private static void icon(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(path.startsWith("/images/")
                ? "/images/HKOWxIconOutline/pic(\\d\\d)()()\\.png" : "/img/wn/(\\d\\d)([dn])(@2x)?\\.png").matcher(path);
        String[] kind = null;
        for (String[] row : m.matches() ? StandInServer.data("weather_icons") : java.util.List.<String[]>of()) {
            if (row[0].equals((path.startsWith("/images/") ? "pic" : "") + m.group(1))) {
                kind = row;
            }
        }
        if (kind == null) {
            StandInServer.reply(exchange, 404, "text/plain", "Not Found");
            return;
        }
        int size = m.group(3) != null ? 100 : 50;
        int rgb = Integer.parseInt(kind[1], 16);
        if (m.group(2).equals("n")) {
            rgb = (rgb >> 1) & 0x7F7F7F;
        }
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(size, size, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                double r = Math.hypot(x - size / 2.0 + 0.5, y - size / 2.0 + 0.5);
                image.setRGB(x, y, r < size * 0.4 ? 0xFF000000 | rgb : 0);
            }
        }
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        StandInServer.reply(exchange, 200, "image/png", png.toByteArray());
    }

    /** Day i (0 = today) of a place as {condition id, icon, min, max}; past the data, its last day. */
    private static String[] day(String[] place, int i) {
        String[] days = place[7].split(",");
        return days[Math.max(0, Math.min(i, days.length - 1))].split(":");
    }

    private static String condition(String[] day, String lang) throws IOException {
        String[] langs = null;
        for (String[] row : StandInServer.data("weather_conditions")) {
            if (row[0].equals("id")) {
                langs = row;
            } else if (row[0].equals(day[0])) {
                int column = 2;
                for (int i = 2; langs != null && i < langs.length; i++) {
                    if (langs[i].equals(lang)) {
                        column = i;
                    }
                }
                return "{\"id\":" + row[0] + ",\"main\":" + StandInServer.json(row[1]) + ",\"description\":"
                        + StandInServer.json(row[column]) + ",\"icon\":\"" + day[1] + "\"}";
            }
        }
        throw new IOException("no condition " + day[0] + " in weather_conditions.tsv");
    }

    /** The column (a lang, en for one it lacks, or a service's name) of condition id in data/weather_conditions.tsv. */
    private static String code(String id, String column) throws IOException {
        int i = java.util.Arrays.asList(StandInServer.data("weather_conditions").get(0)).indexOf(column);
        for (String[] row : StandInServer.data("weather_conditions")) {
            if (row[0].equals(id)) {
                return row[i < 0 ? 2 : i];
            }
        }
        throw new IOException("no condition " + id + " in weather_conditions.tsv");
    }

    /** A Celsius value in the requested units: metric (°C), imperial (°F) or standard (K). */
    private static String temp(double celsius, String units) {
        double value = "metric".equals(units) ? celsius : "imperial".equals(units) ? celsius * 9 / 5 + 32 : celsius + 273.15;
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static String[] nearest(double lat, double lon) throws IOException {
        return nearest("weather_places", lat, lon);
    }

    /** The row of data/TABLE.tsv (latitude and longitude in columns 2 and 3) nearest the point, within 50 km. */
    private static String[] nearest(String table, double lat, double lon) throws IOException {
        String[] best = null;
        double bestKm = NEAR_KM;
        for (String[] row : StandInServer.data(table)) {
            double km = km(lat, lon, Double.parseDouble(row[2]), Double.parseDouble(row[3]));
            if (km < bestKm) {
                best = row;
                bestKm = km;
            }
        }
        return best;
    }

    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    // ---- WeatherAPI ----

    /** /v1/current.json and /v1/forecast.json (q=LAT,LON, days, lang): the nearest place, else 400 "No matching location found." */
    private static void weatherApi(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> q = StandInServer.query(exchange);
        String[] place = null;
        try {
            String[] latLon = q.get("q").split(",");
            place = nearest(Double.parseDouble(latLon[0]), Double.parseDouble(latLon[1]));
        } catch (RuntimeException e) {
            // no place
        }
        if (!q.containsKey("key")) {
            StandInServer.reply(exchange, 401, "application/json", "{\"error\":{\"code\":1002,\"message\":\"API key is invalid or not provided.\"}}");
            return;
        } else if (place == null || !(path.equals("/v1/current.json") || path.equals("/v1/forecast.json"))) {
            StandInServer.reply(exchange, 400, "application/json", "{\"error\":{\"code\":1006,\"message\":\"No matching location found.\"}}");
            return;
        }
        String lang = q.getOrDefault("lang", "en");
        ZonedDateTime local = ZonedDateTime.now(ZoneOffset.ofTotalSeconds(Integer.parseInt(place[4])));
        double c = Double.parseDouble(place[5]);
        String[] today = day(place, 0);
        StringBuilder body = new StringBuilder("{\"location\":{\"name\":").append(StandInServer.json(place[0]))
                .append("},\"current\":{\"temp_c\":").append(temp(c, "metric")).append(",\"temp_f\":").append(temp(c, "imperial"))
                .append(",\"humidity\":").append(place[6]).append(",\"condition\":").append(weatherApiCondition(today, lang, local.getHour() >= 6 && local.getHour() < 18)).append("}");
        if (path.endsWith("/forecast.json")) {
            body.append(",\"forecast\":{\"forecastday\":[");
            int days = Math.min(Integer.parseInt(q.getOrDefault("days", "1")), place[7].split(",").length);
            for (int i = 0; i < days; i++) {
                String[] day = day(place, i);
                double min = Double.parseDouble(day[2]);
                double max = Double.parseDouble(day[3]);
                body.append(i == 0 ? "" : ",").append("{\"date\":\"").append(local.toLocalDate().plusDays(i)).append("\",\"day\":{\"maxtemp_c\":")
                        .append(temp(max, "metric")).append(",\"maxtemp_f\":").append(temp(max, "imperial")).append(",\"mintemp_c\":").append(temp(min, "metric"))
                        .append(",\"mintemp_f\":").append(temp(min, "imperial")).append(",\"condition\":").append(weatherApiCondition(day, lang, true)).append("}}");
            }
            body.append("]}");
        }
        StandInServer.reply(exchange, 200, "application/json; charset=utf-8", body.append("}").toString());
    }

    private static String weatherApiCondition(String[] day, String lang, boolean daytime) throws IOException {
        return "{\"text\":" + StandInServer.json(code(day[0], lang.equals("zh") ? "zh_cn" : lang)) + ",\"icon\":\"//cdn.weatherapi.com/weather/64x64/"
                + (daytime ? "day/" : "night/") + code(day[0], "weatherapi") + ".png\"}";
    }

    // ---- Google Weather ----

    /**
     * /v1/currentConditions:lookup and /v1/forecast/days:lookup (location.latitude, location.longitude,
     * languageCode, unitsSystem): the nearest place, else 404.
     */
    private static void google(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> q = StandInServer.query(exchange);
        if (!q.containsKey("key")) {
            googleError(exchange, 403, "The request is missing a valid API key.");
            return;
        }
        String[] place;
        try {
            place = nearest(Double.parseDouble(q.get("location.latitude")), Double.parseDouble(q.get("location.longitude")));
        } catch (RuntimeException e) {
            googleError(exchange, 400, "Invalid location.");
            return;
        }
        if (place == null || !(path.equals("/v1/currentConditions:lookup") || path.equals("/v1/forecast/days:lookup"))) {
            googleError(exchange, 404, "Information is not supported for this location.");
            return;
        }
        String units = "IMPERIAL".equals(q.get("unitsSystem")) ? "imperial" : "metric";
        String lang = q.getOrDefault("languageCode", "en").replace('-', '_');
        String[] today = day(place, 0);
        String body;
        if (path.startsWith("/v1/currentConditions")) {
            body = "{\"weatherCondition\":" + googleCondition(today, lang) + ",\"temperature\":{\"degrees\":" + temp(Double.parseDouble(place[5]), units)
                    + "},\"relativeHumidity\":" + place[6] + ",\"currentConditionsHistory\":{\"maxTemperature\":{\"degrees\":"
                    + temp(Double.parseDouble(today[3]), units) + "},\"minTemperature\":{\"degrees\":" + temp(Double.parseDouble(today[2]), units) + "}}}";
        } else {
            LocalDate first = ZonedDateTime.now(ZoneOffset.ofTotalSeconds(Integer.parseInt(place[4]))).toLocalDate();
            StringBuilder days = new StringBuilder();
            for (int i = 0; i < place[7].split(",").length; i++) {
                String[] day = day(place, i);
                LocalDate date = first.plusDays(i);
                days.append(i == 0 ? "" : ",").append("{\"displayDate\":{\"year\":").append(date.getYear()).append(",\"month\":").append(date.getMonthValue())
                        .append(",\"day\":").append(date.getDayOfMonth()).append("},\"daytimeForecast\":{\"weatherCondition\":").append(googleCondition(day, lang))
                        .append("},\"maxTemperature\":{\"degrees\":").append(temp(Double.parseDouble(day[3]), units))
                        .append("},\"minTemperature\":{\"degrees\":").append(temp(Double.parseDouble(day[2]), units)).append("}}");
            }
            body = "{\"forecastDays\":[" + days + "]}";
        }
        StandInServer.reply(exchange, 200, "application/json; charset=utf-8", body);
    }

    private static String googleCondition(String[] day, String lang) throws IOException {
        return "{\"iconBaseUri\":\"https://maps.gstatic.com/weather/v1/" + code(day[0], "google") + "\",\"description\":{\"text\":"
                + StandInServer.json(code(day[0], lang)) + "}}";
    }

    private static void googleError(HttpExchange exchange, int status, String message) throws IOException {
        StandInServer.reply(exchange, status, "application/json", "{\"error\":{\"code\":" + status + ",\"message\":" + StandInServer.json(message) + "}}");
    }

    // ---- US National Weather Service ----

    /**
     * /points/LAT,LON (a US place, else 404) names its hourly forecast and grid data,
     * /gridpoints/LAT,LON/forecast/hourly: twelve hours from the current one, each at the place's
     * temperature in °F, /gridpoints/LAT,LON: its relative humidity for the same hours.
     */
    private static void nws(HttpExchange exchange) throws IOException {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("/(points|gridpoints)/(-?[\\d.]+),(-?[\\d.]+)(/forecast/hourly)?")
                .matcher(exchange.getRequestURI().getPath());
        String[] place = m.matches() ? nearest(Double.parseDouble(m.group(2)), Double.parseDouble(m.group(3))) : null;
        if (place == null || !place[1].equals("US") || (m.group(1).equals("points") && m.group(4) != null)) {
            StandInServer.reply(exchange, 404, "application/geo+json", "{\"title\":\"Data Unavailable For Requested Point\",\"status\":404}");
            return;
        }
        // Grid URLs here are built from the place's latitude and longitude, unlike the National
        // Weather Service, which names gridpoints by forecast office and grid X,Y.
        String grid = "https://api.weather.gov/gridpoints/" + place[2] + "," + place[3];
        String body;
        if (m.group(1).equals("points")) {
            body = "{\"properties\":{\"forecastHourly\":\"" + grid + "/forecast/hourly\",\"forecastGridData\":\"" + grid
                    + "\",\"relativeLocation\":{\"properties\":{\"city\":" + StandInServer.json(place[0]) + "}}}}";
        } else {
            ZonedDateTime hour = ZonedDateTime.now(ZoneOffset.ofTotalSeconds(Integer.parseInt(place[4]))).truncatedTo(ChronoUnit.HOURS);
            String[] today = day(place, 0);
            StringBuilder values = new StringBuilder();
            for (int i = 0; i < 12; i++, hour = hour.plusHours(1)) {
                String start = hour.format(java.time.format.DateTimeFormatter.ISO_OFFSET_DATE_TIME);
                // All twelve hours carry the same temperature, humidity and today's condition,
                // whereas the National Weather Service gives each hour its own forecast values.
                values.append(i == 0 ? "" : ",").append(m.group(4) == null
                        ? "{\"validTime\":\"" + start + "/PT1H\",\"value\":" + place[6] + "}"
                        : "{\"startTime\":\"" + start + "\",\"temperature\":" + Math.round(Double.parseDouble(place[5]) * 9 / 5 + 32)
                        + ",\"temperatureUnit\":\"F\",\"icon\":\"https://api.weather.gov/icons/land/" + (hour.getHour() >= 6 && hour.getHour() < 18 ? "day/" : "night/")
                        + code(today[0], "nws") + "?size=small\",\"shortForecast\":" + StandInServer.json(code(today[0], "en")) + "}");
            }
            body = m.group(4) == null ? "{\"properties\":{\"relativeHumidity\":{\"values\":[" + values + "]}}}"
                    : "{\"properties\":{\"periods\":[" + values + "]}}";
        }
        StandInServer.reply(exchange, 200, "application/geo+json", body);
    }

    // ---- Taiwan CWA ----

    /** weather.example/api/station?latitude=&longitude=: the CWA station of data/weather_tw.tsv nearest the point, else 404. */
    private static void station(HttpExchange exchange) throws IOException {
        Map<String, String> q = StandInServer.query(exchange);
        String[] station = null;
        try {
            station = nearest("weather_tw", Double.parseDouble(q.get("latitude")), Double.parseDouble(q.get("longitude")));
        } catch (RuntimeException e) {
            // no station
        }
        if (!exchange.getRequestURI().getPath().equals("/api/station") || station == null) {
            StandInServer.reply(exchange, 404, "application/json", "{\"error\":\"no station\"}");
            return;
        }
        StandInServer.reply(exchange, 200, "application/json", "{\"station\":" + StandInServer.json(station[0]) + "}");
    }

    /**
     * The observation O-A0003-001 of StationName: the readings of the place nearest the station, its
     * condition in CWA's words, today's low and high; no such station gives an empty Station list.
     */
    private static void cwa(HttpExchange exchange) throws IOException {
        Map<String, String> q = StandInServer.query(exchange);
        if (!exchange.getRequestURI().getPath().equals("/api/v1/rest/datastore/O-A0003-001") || !q.containsKey("Authorization")) {
            StandInServer.reply(exchange, 401, "application/json", "{\"message\":\"Unauthorized\"}");
            return;
        }
        StringBuilder stations = new StringBuilder();
        for (String[] station : StandInServer.data("weather_tw")) {
            String[] place = station[0].equals(q.get("StationName")) ? nearest(Double.parseDouble(station[2]), Double.parseDouble(station[3])) : null;
            if (place != null) {
                String[] today = day(place, 0);
                stations.append("{\"StationName\":").append(StandInServer.json(station[0])).append(",\"GeoInfo\":{\"CountyName\":").append(StandInServer.json(station[1]))
                        .append("},\"WeatherElement\":{\"Weather\":").append(StandInServer.json(code(today[0], "cwa"))).append(",\"AirTemperature\":\"").append(place[5])
                        .append("\",\"RelativeHumidity\":\"").append(place[6]).append("\",\"DailyExtreme\":{\"DailyHigh\":{\"TemperatureInfo\":{\"AirTemperature\":\"")
                        .append(today[3]).append("\"}},\"DailyLow\":{\"TemperatureInfo\":{\"AirTemperature\":\"").append(today[2]).append("\"}}}}}");
            }
        }
        StandInServer.reply(exchange, 200, "application/json; charset=utf-8", "{\"success\":\"true\",\"records\":{\"Station\":[" + stations + "]}}");
    }

    // ---- IP location lookup ----

    /** The place of the caller's address, or of the address the request names (ip=, ipapi.co/IP/json/, api.country.is/IP). */
    private static void ipLookup(HttpExchange exchange, String service) throws IOException {
        Map<String, String> q = StandInServer.query(exchange);
        String path = exchange.getRequestURI().getPath();
        String ip = exchange.getRemoteAddress().getAddress().getHostAddress();
        if (service.equals("ipgeolocation")) {
            if (!path.equals("/ipgeo")) {
                StandInServer.reply(exchange, 404, "application/json", "{\"message\":\"Not found\"}");
                return;
            }
            if (q.getOrDefault("apiKey", "").isEmpty()) {
                StandInServer.reply(exchange, 401, "application/json",
                        "{\"message\":\"Please provide an API key (as 'apiKey=YOUR_API_KEY' URL parameter) to use IPGeolocation API.\"}");
                return;
            }
            ip = q.getOrDefault("ip", ip);
        } else if (service.equals("ipapi")) {
            if (!path.endsWith("/json/") && !path.endsWith("/json")) {
                StandInServer.reply(exchange, 404, "application/json", "{\"error\":true,\"reason\":\"Not Found\"}");
                return;
            }
            String named = path.replaceAll("/?json/?$", "").replaceAll("^/", "");
            ip = named.isEmpty() ? ip : named;
        } else {
            String named = path.replaceAll("^/", "");
            ip = named.isEmpty() ? ip : named;
        }
        String[] where = null;
        for (String[] row : StandInServer.data("weather_ips")) {
            if (ip.startsWith(row[0]) && (where == null || row[0].length() > where[0].length())) {
                where = row;
            }
        }
        String[] place = null;
        for (String[] row : where == null ? java.util.List.<String[]>of() : StandInServer.data("weather_places")) {
            if (row[0].equals(where[1])) {
                place = row;
            }
        }
        if (place == null) {
            String message = service.equals("ipgeolocation") ? "{\"message\":\"'" + ip + "' not found\"}"
                    : service.equals("ipapi") ? "{\"ip\":" + StandInServer.json(ip) + ",\"error\":true,\"reason\":\"Not Found\"}"
                    : "{\"error\":{\"code\":404,\"message\":\"IP not found\"}}";
            StandInServer.reply(exchange, 404, "application/json", message);
            return;
        }
        String body;
        if (service.equals("ipgeolocation")) {
            body = "{\"ip\":" + StandInServer.json(ip) + ",\"country_code2\":\"" + place[1] + "\",\"state_prov\":" + StandInServer.json(where[2])
                    + ",\"city\":" + StandInServer.json(place[0]) + ",\"zipcode\":" + StandInServer.json(where[3])
                    + ",\"latitude\":\"" + place[2] + "\",\"longitude\":\"" + place[3] + "\"}";
        } else if (service.equals("ipapi")) {
            body = "{\"ip\":" + StandInServer.json(ip) + ",\"city\":" + StandInServer.json(place[0]) + ",\"region\":" + StandInServer.json(where[2])
                    + ",\"country\":\"" + place[1] + "\",\"country_code\":\"" + place[1] + "\",\"postal\":" + StandInServer.json(where[3])
                    + ",\"latitude\":" + place[2] + ",\"longitude\":" + place[3] + "}";
        } else {
            String fields = q.getOrDefault("fields", "");
            body = "{\"ip\":" + StandInServer.json(ip) + ",\"country\":\"" + place[1] + "\""
                    + (fields.contains("location") ? ",\"location\":{\"latitude\":" + place[2] + ",\"longitude\":" + place[3] + "}" : "")
                    + (fields.contains("city") ? ",\"city\":" + StandInServer.json(place[0]) : "") + "}";
        }
        StandInServer.reply(exchange, 200, "application/json; charset=utf-8", body);
    }
}
