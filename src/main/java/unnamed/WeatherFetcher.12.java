package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblavel.lockscreen.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches weather and feed data over HTTP and turns them into DailyForecast lists. The forecast
 * cache is static, so every instance shares it.
 */
public final class WeatherFetcher extends WidgetConfig {
    public static HashMap<String, String> iconAssetMap;
    public static HashMap<String, String> emojiIcons;
    public static final ArrayList<CachedForecast> cachedForecasts = new ArrayList<>();
    public static final List<String> countryCodes = Arrays.asList(
            "at", "au", "ca", "de", "fr", "gb", "it", "ja", "gr", "pl", "tr", "my", "sg", "us", "hk", "tw", "tr", "in", "vn");

    public String celsiusUnit = "°C";
    public String fahrenheitUnit = "°F";
    public final SharedPreferences preferences;
    public final String assetBasePath;
    public final String languageCode;
    public final String areaCode;

    /**
     * Returns cached forecasts for a location within 5 km fetched today, otherwise fetches new
     * ones. Throws InterruptedException when the connection reports an interrupted thread.
     */
    public final List<DailyForecast> fetchWeather(Context context, Vector2D location, boolean isCelsius) throws InterruptedException {
        List<DailyForecast> forecasts = null;

        int cacheTimeSeconds = 15 * 60;
        LocalDateTime now = LocalDateTime.now();
        String response = null;
        // cached entries closer than this distance are reused
        double nearestDistance = 5000.0;

        for (CachedForecast cachedTuple : cachedForecasts) {
            List<DailyForecast> tmp = (List<DailyForecast>) cachedTuple.forecasts;

            // Only the first cached entry's day is checked, and all entries are then dropped.
            // Breaking right after clear() stops the loop before the iterator runs over the
            // changed list.
            if (tmp.get(0).time.getDayOfMonth() != now.getDayOfMonth()) {
                cachedForecasts.clear();
                break;
            }

            double distance = distanceMeters((Vector2D) cachedTuple.location, location);
            // The nearest cached location within 5000 m wins, and later closer entries replace
            // earlier ones.
            if (distance < nearestDistance) {
                forecasts = tmp;
                nearestDistance = distance;
            }
        }

        if (forecasts != null) {
            DailyForecast last = forecasts.get(0);
            Duration between = Duration.between(last.time, now);
            // Past 900 seconds (15 minutes), only the current-conditions fields of entry 0 are
            // refreshed, in place in the cached list. Daily entries and min/max stay as fetched.
            // For example, an entry 16 minutes old (960 s) triggers a refresh.
            if (between.getSeconds() > cacheTimeSeconds) {
                DailyForecast tmp = fetchCurrentWeather(context, location, isCelsius);
                if (!tmp.hasError()) {
                    last.time = tmp.time;
                    last.temperature = tmp.temperature;
                    last.humidity = tmp.humidity;
                    last.iconUrl = tmp.iconUrl;
                    last.colorIconPath = tmp.colorIconPath;
                    last.roundIconPath = tmp.roundIconPath;
                    last.emoji = tmp.emoji;
                }
            }
            return forecasts;
        }

        ArrayList<DailyForecast> forecast = new ArrayList<>();

        DailyForecast today = new DailyForecast();

        if (WidgetConfig.isNetworkAvailable(context)) {
            String keyToUse;
            if (!preferences.getString("purchase_token", "").isEmpty()) {
                // A stored APIKey_OWOC preference always wins. Only the built-in default depends
                // on whether a purchase token exists and on the first character of instance_id.
                if (preferences.getString("instance_id", "0").charAt(0) >= '9' ) {
                    keyToUse = CommonUtils.decryptBase64Xor(preferences.getString("APIKey_OWOC", "IqUTozYqxXmkh0aj7Y4clbtlafus5DHRZVNZUYEbTp4="));
                } else {
                    keyToUse = CommonUtils.decryptBase64Xor(preferences.getString("APIKey_OWOC", "dKVOx6M3bvbygIlxnAUzJWjdgfOuboOZNXcCQ+l4OJd="));
                }
            } else {
                keyToUse = CommonUtils.decryptBase64Xor(preferences.getString("APIKey_OWOC", "cqCVm3UmxmrkqEpmhGdmakTtlrUhopOdICbHOOT1GW8="));
            }

            final String API = "https://api.openweathermap.org/data/3.0/onecall?lat=" + location.latitude + "&lon=" + location.longitude + "&appid=" + keyToUse + "&units=" + ((isCelsius) ? "metric" : "imperial") + "&exclude=hourly,minutely&lang=" + languageCode;
            for (int retry = 0; retry < 2; retry++) {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(API).openConnection();
                    connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.105 Mobile Safari/537.36");
                    // With two attempts of up to 3 s connect plus 6 s read, one call can block
                    // about 18 s.
                    connection.setConnectTimeout(3000);
                    connection.setReadTimeout(6000);

                    int status = connection.getResponseCode();
                    if (status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_CREATED) {
                        InputStream is = connection.getInputStream();
                        BufferedReader reader = new BufferedReader(
                                new InputStreamReader(is, "utf-8"));

                        StringBuilder sb = new StringBuilder();
                        String tmp;
                        while ((tmp = reader.readLine()) != null)
                            sb.append(tmp.trim());

                        reader.close();
                        response = sb.toString();
                        break;
                    }
                    else if (status == 429) {
                        today.errorMessage = context.getResources().getString(R.string.too_many_request);
                        today.errorCode = status;
                        break;
                    }
                    else {
                        // other status codes are retried
                        today.errorMessage = context.getResources().getString(R.string.http_status_error);
                        today.errorCode = 2;
                    }
                } catch (SocketException | SocketTimeoutException e) {
                    e.getMessage();
                    today.errorMessage = context.getResources().getString(R.string.network_timeout);
                    today.errorCode = 3;
                } catch (IOException e) {
                    // This IOException message is turned into InterruptedException so cancellation
                    // reaches the caller instead of becoming an error entry.
                    if ("thread interrupted".equals(e.getMessage())) {
                        throw new InterruptedException();
                    }
                    e.getMessage();

                    today.errorMessage = context.getResources().getString(R.string.server_return_error);
                    today.errorCode = 3;
                } finally {
                    if (connection != null)
                        connection.disconnect();
                }
            }

            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject current = jsonObject.getJSONObject("current");
                    JSONArray weatherArrary = current.getJSONArray("weather");

                    JSONArray daily = jsonObject.getJSONArray("daily");
                    JSONObject temperature = daily.getJSONObject(0)
                            .getJSONObject("temp");

                    {
                        today.time = LocalDateTime.now();

                        // HALF_UP rounds halves away from zero. For example, 21.5 becomes "22°C"
                        // and -0.5 becomes "-1°C".
                        today.temperature = new BigDecimal(current.getDouble("temp"))
                                .setScale(0, RoundingMode.HALF_UP)
                                + ((isCelsius) ? celsiusUnit : fahrenheitUnit);
                        today.humidity = current.getInt("humidity") + "%";

                        today.description = weatherArrary.getJSONObject(0).getString("description");
                        String iconId = weatherArrary.getJSONObject(0).getString("icon");
                        today.iconUrl = "https://openweathermap.org/img/wn/" + iconId + "@2x.png";
                        today.colorIconPath = assetBasePath + iconAssetMap.get("c_" + iconId);
                        today.roundIconPath = assetBasePath + iconAssetMap.get("r_" + iconId);
                        today.emoji = emojiIcons.get(iconId);

                        today.minTemperature = new BigDecimal(temperature.getDouble("min"))
                                .setScale(0, RoundingMode.HALF_UP).toString();
                        today.maxTemperature = new BigDecimal(temperature.getDouble("max"))
                                .setScale(0, RoundingMode.HALF_UP).toString();
                    }

                    // Layout is entry 0 for current conditions, stamped now, followed by every
                    // daily element. So today's date appears twice: once as current and once as
                    // daily[0].
                    forecast.add(today);
                    for (int i = 0; i < daily.length(); i++) {
                        JSONObject temp = daily.getJSONObject(i);
                        JSONObject dailyTemp = temp.getJSONObject("temp");
                        JSONArray dailyWeatherArray = temp.getJSONArray("weather");

                        DailyForecast dailyForecast = new DailyForecast();
                        // dt is in epoch seconds, so it is scaled to milliseconds and shown in the
                        // device's zone.
                        dailyForecast.time = Instant
                                .ofEpochMilli(temp.getLong("dt") * 1000)
                                .atZone(ZoneId.systemDefault()).toLocalDateTime();

                        dailyForecast.description = dailyWeatherArray.getJSONObject(0)
                                .getString("description");
                        String dailyIconId = dailyWeatherArray.getJSONObject(0).getString("icon");
                        dailyForecast.iconUrl = "https://openweathermap.org/img/wn/" + dailyIconId + "@2x.png";
                        dailyForecast.colorIconPath = assetBasePath + iconAssetMap.get("c_" + dailyIconId);
                        dailyForecast.roundIconPath = assetBasePath + iconAssetMap.get("r_" + dailyIconId);

                        dailyForecast.emoji = emojiIcons.get(dailyIconId);
                        dailyForecast.minTemperature = new BigDecimal(dailyTemp.getDouble("min"))
                                .setScale(0, RoundingMode.HALF_UP).toString();
                        dailyForecast.maxTemperature = new BigDecimal(dailyTemp.getDouble("max"))
                                .setScale(0, RoundingMode.HALF_UP).toString();

                        forecast.add(dailyForecast);
                    }
                    // Only a fully parsed response is cached, so a failed parse is fetched again
                    // on the next call.
                    cachedForecasts.add(new CachedForecast(location, forecast));
                } catch (JSONException e) {
                    e.printStackTrace();

                    today.errorMessage = context.getResources().getString(R.string.retrieve_data_failed);
                    today.errorCode = 3;
                }
            }
        } else {
            today.errorMessage = context.getResources().getString(R.string.network_disconnected);
            today.errorCode = 1;
        }

        // The result is never empty. On any failure it holds a single entry carrying the error
        // fields.
        if (forecast.isEmpty()) {
            forecast.add(today);
        }
        return forecast;
    }

    /**
     * Returns current weather (or a placeholder) followed by four day entries decoded from today's
     * feed, or an error entry.
     */
    public final ArrayList<DailyForecast> fetchThingSpeakData(Context context, Vector2D location) throws InterruptedException {
        ArrayList<DailyForecast> dThingSpeak = new ArrayList<>();
        String json = null;

        if (WidgetConfig.isNetworkAvailable(context)) {
            final String API = "https://api.thingspeak.com/channels/YOUR_CHANNEL_ID/feeds.json" +
                    "?api_key=YOUR_READ_API_KEY&results=2";
            for (int retry = 0; retry < 2; retry++) {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(API).openConnection();
                    connection.setRequestMethod("GET");
                    connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.105 Mobile Safari/537.36");
                    connection.setConnectTimeout(3000);
                    // Worst case here is two attempts of 3 s plus 3 s, about 12 s.
                    connection.setReadTimeout(3000);

                    int status = connection.getResponseCode();
                    if (status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_CREATED) {
                        BufferedReader reader = new BufferedReader(
                                new InputStreamReader(connection.getInputStream(), "utf-8"));
                        StringBuilder stringBuilder = new StringBuilder();
                        String string;
                        while ((string = reader.readLine()) != null) {
                            stringBuilder.append(string.trim());
                        }
                        reader.close();
                        json = stringBuilder.toString();
                        break;
                    }
                } catch (SocketException | SocketTimeoutException e) {
                    e.getMessage();
                } catch (IOException e) {
                    if ("thread interrupted".equals(e.getMessage())) {
                        throw new InterruptedException();
                    }

                    e.getMessage();
                } finally {
                    if (connection != null)
                        connection.disconnect();
                }
            }

            try {
                // With no body after both attempts, control jumps to the timeout error entry.
                if (json == null)
                    throw new SocketTimeoutException();
                // Entry 0 is the current weather when enabled, otherwise a blank placeholder. This
                // keeps the day entries at indexes 1 to 4.
                if (this.showCurrentWeather && location != null) {
                    ArrayList locations = getNearestLocations(newLocation(location.latitude, location.longitude));
                    DailyForecast hkDailyForecast = getHongKongCurrentWeather(context, areaCode, locations);

                    if (!hkDailyForecast.hasError()) {
                        String iconUrl = hkDailyForecast.iconUrl;
                        // replace a remote icon URL with the local asset of the same name
                        if (iconUrl.startsWith("https://")) {
                            int lastDirectoryIndex = iconUrl.lastIndexOf('/');
                            String nonHKImgId = null;
                            int dot;
                            if (lastDirectoryIndex >= 0
                                    && (dot = iconUrl.indexOf('.', lastDirectoryIndex)) >= 0) {
                                nonHKImgId = iconUrl.substring(lastDirectoryIndex + 1, dot);
                            }
                            hkDailyForecast.iconUrl = assetBasePath + nonHKImgId;
                        }
                    }
                    dThingSpeak.add(hkDailyForecast);
                }
                if (dThingSpeak.size() == 0) {
                    dThingSpeak.add(new DailyForecast());
                }

                JSONObject jsonObject = new JSONObject(json);
                JSONArray feeds = jsonObject.getJSONArray("feeds");

                int[] checkboxes = null;
                Integer[] bMask = null;
                LocalDate date = null;
                // Only the first feed dated today is used. If none matches, bMask stays null and
                // no day entries are added.
                for (int i = 0; i < feeds.length(); i++) {
                    JSONObject feed = feeds.getJSONObject(i);
                    date = LocalDate.parse(feed.getString("field8"), DateTimeFormatter.ofPattern("yyyyMMdd"));
                    if (!date.isEqual(LocalDate.now())) {
                        continue;
                    }
                    Integer msb = parseIntOrNull(feed.optString("field5"));
                    bMask = new Integer[]{
                            parseIntOrNull(feed.optString("field1")),
                            parseIntOrNull(feed.optString("field2")),
                            parseIntOrNull(feed.optString("field3")),
                            parseIntOrNull(feed.optString("field4"))
                    };
                    checkboxes = new int[4];
                    if (msb == null) {
                        for (int j = 0; j < checkboxes.length; j++) {
                            checkboxes[j] = 0;
                        }
                    } else {
                        // field5 packs one byte per day
                        for (int j = 0; j < checkboxes.length; j++) {
                            // Byte j, least significant first, gives checkbox j. For example,
                            // 0x04030201 unpacks to {1, 2, 3, 4}.
                            checkboxes[j] = (msb >> (j * 8)) & 0xFF;
                        }
                    }
                    break;
                }

                if (bMask != null) {
                    for (int i = 0; i < 4; i++) {
                        Integer bJudge, today, checkbox;
                        if (bMask[i] != null && bMask[i] != 0) {
                            // The low byte goes to bJudge and the next byte to today. For example,
                            // 0x0305 gives bJudge 5 and today 3. A zero byte in either becomes
                            // null.
                            bJudge = (bMask[i] & 0xFF);
                            today = (bMask[i] >> 8) & 0xFF;
                            if (bJudge == 0) {
                                bJudge = null;
                            }
                            if (today == 0) {
                                today = null;
                            }
                        } else {
                            bJudge = null;
                            today = null;
                        }

                        checkbox = checkboxes[i];
                        if (checkbox == 0) {
                            checkbox = null;
                        }

                        // Null values concatenate as the text "null", so a missing checkbox yields
                        // the path suffix "picnull".
                        DailyForecast a = new DailyForecast(date.atStartOfDay(), assetBasePath + "pic" + checkbox, bJudge + "", today + "");
                        dThingSpeak.add(a);

                        // The four entries cover the feed's date and the three days after it.
                        date = date.plusDays(1);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();

                // Error entries are appended after entry 0 rather than replacing it.
                dThingSpeak.add(new DailyForecast(context.getResources().getString(R.string.retrieve_data_failed)));
            } catch (SocketTimeoutException e) {
                e.printStackTrace();

                dThingSpeak.add(new DailyForecast(context.getResources().getString(R.string.network_timeout)));
            }
        } else {
            dThingSpeak.add(new DailyForecast(context.getResources().getString(R.string.network_disconnected)));
        }

        return dThingSpeak;
    }
}
