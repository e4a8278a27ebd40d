package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblavel.lockscreen.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WeatherFetcher extends WidgetConfig {
    private static final String OWM_API_KEY_FREE = "IqUTozYqxXmkh0aj7Y4clbtlafus5DHRZVNZUYEbTp4=";
    private static final String OWM_API_KEY_PREMIUM = "IKZYnnywjb/bpz41ijFqvJA1zQIkeRAzM21YaP0mYVu=";
    public static HashMap<String, String> iconAssetMap;
    public static HashMap<String, String> emojiIcons;
    public static final List countryCodes = Arrays.asList(new String[]{"at", "au", "ca", "de", "fr", "gb", "it", "ja", "gr", "pl",
            "tr", "my", "sg", "us", "hk", "tw", "tr", "in", "vn"});
    public String celsiusUnit = "\u00b0C";
    public String fahrenheitUnit = "\u00b0F";
    public final SharedPreferences preferences;
    public final String assetBasePath;
    public final String lang;

    /**
     * Returns a list whose first entry is the current weather (or an empty placeholder), followed
     * by one entry per local calendar day. An IOException whose message is "thread interrupted" is
     * rethrown as InterruptedException.
     */
    public final List fetchForecast(Context context, Vector2D location, boolean imperialUnit) throws InterruptedException {
        double lat = location.lat;
        List cw = fetchCurrentWeather(context, location, imperialUnit);
        DailyForecast forecast = (DailyForecast) cw.get(0);
        // The current-weather result is returned as is when it has no data or its code is 1; only
        // the first element of that list is checked.
        if (!forecast.hasData() || forecast.code == 1) {
            return cw;
        }
        List<DailyForecast> forecastList = new ArrayList<>();
        // Start from a fresh object so that any error recorded below replaces it; if nothing is
        // added to forecastList, this object is returned at the end.
        forecast = new DailyForecast();
        if (isNetworkConnected(context)) {
            HttpURLConnection connection = null;
            // without a purchase, the bundled key is chosen by the first character of the instance id
            String apiKey = preferences.getString("purchase_token", "").isEmpty()
                    ? (preferences.getString("instance_id", "0").charAt(0) < '2'  ?
                    preferences.getString("APIKey_OW", OWM_API_KEY_FREE) :
                    (preferences.getString("instance_id", "0").charAt(0) < '4' ?
                            preferences.getString("APIKey_OW", "dKVOx6M3bvbygIlxnAUzJWjdgfOuboOZNXcCQ+l4OJd=") :
                            (preferences.getString("instance_id", "0").charAt(0) < '7' ?
                                    preferences.getString("APIKey_OW", "IPKRxJWyrP4w6onnrkBzkCckqvEedAmtrQMHl1GlHDc=") :
                                    (preferences.getString("instance_id", "0").charAt(0) < 'a' ?
                                            preferences.getString("APIKey_OW", "cKOBylKgl8sr4playSBcNaMvq+Vf2wbaoyaholI7EMo=") :
                                            (preferences.getString("instance_id", "0").charAt(0) < 'd' ?
                                                    preferences.getString("APIKey_OW", "cqsIvcXzv581dD6l9BYkHmLtjjX938zDJ5BWtaMvLpi=") :
                                                    preferences.getString("APIKey_OW", "dfXXuKIobE1lqta7vu6ozCmhpeKcoBrNmcXTs++eSG2="))))))
                    : preferences.getString("APIKey_OW", OWM_API_KEY_PREMIUM);
            // The stored value, whether a preference override or a bundled one, is decoded before
            // it goes into the URL.
            final String API_KEY = KeyCipher.decryptBase64Xor(apiKey);
            StringBuilder builder = new StringBuilder("https://api.openweathermap.org/data/2.5/");
            builder.append("forecast?lat=").append(lat).append("&lon=").append(location.lon);
            builder.append("&appid=").append(API_KEY);
            builder.append("&units=").append(imperialUnit ? "metric" : "imperial"); //imperial: F , metric:C
            builder.append("&lang=").append(lang);

            String strUrl = builder.toString();

            String jsonStr = null;
            // At most two attempts. A success breaks out; a non-2xx status or a timeout records an
            // error forecast and tries once more; other IOExceptions are retried silently.
            for (int i = 0; i < 2; i++) {
                try {
                    URL reqUrl = new URL(strUrl);
                    connection = (HttpURLConnection) reqUrl.openConnection();
                    connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.105 Mobile Safari/537.36");
                    connection.setConnectTimeout(3000);
                    connection.setReadTimeout(3000);
                    int statusCode;
                    // Only 200 and 201 count as success.
                    if ((statusCode = connection.getResponseCode()) == HttpURLConnection.HTTP_OK
                            || statusCode == HttpURLConnection.HTTP_CREATED) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "utf-8"));
                        StringBuilder sb = new StringBuilder();
                        String line;
                        while ((line = reader.readLine()) != null) {
                            // Lines are trimmed and joined without newlines, which the JSON parser
                            // does not need.
                            sb.append(line.trim());
                        }
                        reader.close();
                        jsonStr = sb.toString();
                        break;
                    } else {
                        forecast = new DailyForecast(context.getResources().getString(R.string.http_status_error) + statusCode, statusCode);
                    }

                } catch (SocketTimeoutException e) {
                    e.printStackTrace();
                    forecast = new DailyForecast(context.getResources().getString(R.string.network_timeout));
                } catch (IOException e) {
                    // A thread interrupt reaches this point only as an IOException message, so it
                    // is turned back into InterruptedException to stop both attempts.
                    if ("thread interrupted".equals(e.getMessage())) {
                        throw new InterruptedException();
                    }
                    e.getMessage();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
            // With no body after both attempts, forecast keeps the last error and is returned
            // alone at the end.
            if (jsonStr != null) {
                if (currentWeatherEnabled) {  // get current icon asset
                    StringBuilder builder1 = new StringBuilder("https://api.openweathermap.org/data/2.5/");
                    builder1.append("weather?lat=").append(lat).append("&lon=").append(location.lon);
                    builder1.append("&appid=").append(API_KEY);
                    builder1.append("&units=").append(imperialUnit ? "metric" : "imperial");
                    builder1.append("&lang=").append(lang);
                    String strReq = builder1.toString();
                    HttpURLConnection conn = null;
                    for (int j = 0; j < 2; j++) {
                        try {
                            URL url2 = new URL(strReq);
                            conn = (HttpURLConnection) url2.openConnection();
                            conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.105 Mobile Safari/537.36");
                            conn.setConnectTimeout(3000);
                            conn.setReadTimeout(3000);
                            int statusCode;
                            if ((statusCode = conn.getResponseCode()) == HttpURLConnection.HTTP_OK
                                    || statusCode == HttpURLConnection.HTTP_CREATED) {
                                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
                                StringBuilder sb = new StringBuilder();
                                String line;
                                while ((line = reader.readLine()) != null) {
                                    sb.append(line.trim());
                                }
                                reader.close();
                                JSONObject current = new JSONObject(sb.toString());
                                String icon = current.getJSONArray("weather").getJSONObject(0).getString("icon");
                                forecast.description = current.getJSONArray("weather").getJSONObject(0).getString("description");
                                forecast.iconUrl = "https://openweathermap.org/img/wn/" + icon + "@2x.png";
                                forecast.cloudAsset = assetBasePath + iconAssetMap.get("c_" + icon);
                                forecast.rainAsset = assetBasePath + iconAssetMap.get("r_" + icon);
                                forecast.emoji = emojiIcons.get(icon);
                                JSONObject main = current.getJSONObject("main");
                                double temp = main.getDouble("temp");
                                // HALF_UP rounds halves away from zero, so 21.5 becomes 22 and
                                // -0.5 becomes -1.
                                BigDecimal t = new BigDecimal(temp).setScale(0, RoundingMode.HALF_UP);
                                String humidity = main.getString("humidity");
                                forecast.humidity = humidity + "%";
                                // The unit label follows the same flag as the units parameter:
                                // true requests "metric" and is labelled °C, false requests
                                // "imperial" and is labelled °F.
                                forecast.temperature = t + (!imperialUnit ? fahrenheitUnit : celsiusUnit);
                                forecastList.add(forecast);
                                break;
                            }
                        } catch (SocketException | SocketTimeoutException e) {
                            e.getMessage();
                        } catch (IOException e) {
                            if ("thread interrupted".equals(e.getMessage())) {
                                throw new InterruptedException();
                            }
                            e.getMessage();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            forecast = new DailyForecast(context.getResources().getString(R.string.retrieve_data_failed));
                        } finally {
                            if (conn != null) {
                                conn.disconnect();
                            }
                        }
                    }
                }
                // Keeps daily entries starting at index 1 whatever happened to the current-weather
                // request.
                if (forecastList.size() == 0) forecastList.add(new DailyForecast());
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // The value is discarded. The call throws when city.name is missing, which
                    // skips all daily parsing.
                    jsonObj.getJSONObject("city").getString("name");
                    JSONArray list = jsonObj.getJSONArray("list");
                    LocalDateTime ldt = null, previousDate = null;
                    BigDecimal tempMin = null, tempMax = null;
                    String iconSt = null;
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject data = list.getJSONObject(i);
                        Date date = new Date();
                        // dt is in seconds; the 1000L literal makes the multiplication long so
                        // milliseconds do not overflow int.
                        date.setTime(data.getInt("dt") * 1000L);
                        // Day boundaries follow the device time zone.
                        ldt = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime();
                        JSONObject main = data.getJSONObject("main");
                        String icon = data.getJSONArray("weather").getJSONObject(0).getString("icon");
                        BigDecimal temp_min = new BigDecimal(main.getDouble("temp_min")).setScale(0, RoundingMode.HALF_UP);
                        BigDecimal temp_max = new BigDecimal(main.getDouble("temp_max")).setScale(0, RoundingMode.HALF_UP);
                        // A new day is detected only by a change in day-of-month from the previous
                        // entry. At that point the previous day's aggregate is closed and the
                        // accumulators are reset.
                        if (previousDate != null && previousDate.getDayOfMonth() != ldt.getDayOfMonth()) {
                            forecast = new DailyForecast();
                            forecast.time = previousDate;
                            forecast.iconUrl = "https://openweathermap.org/img/wn/" + iconSt + "@2x.png";
                            forecast.cloudAsset = assetBasePath + iconAssetMap.get("c_" + iconSt);
                            forecast.rainAsset = assetBasePath + iconAssetMap.get("r_" + iconSt);
                            forecast.emoji = emojiIcons.get(iconSt);
                            // tempMin and tempMax are non-null here, because previousDate is set
                            // only after at least one entry has been accumulated.
                            forecast.minTemperature = tempMin.toString();
                            forecast.maxTemperature = tempMax.toString();
                            forecastList.add(forecast);
                            //reset values when calculating new
                            tempMin = null;
                            tempMax = null;
                            iconSt = null;
                        }
                        if (tempMin == null || temp_min.doubleValue() < tempMin.doubleValue()) {
                            tempMin = temp_min;
                        }
                        if (tempMax == null || temp_max.doubleValue() > tempMax.doubleValue()) {
                            tempMax = temp_max;
                        }
                        // The icon ends up as the last slot before 16:00, or the day's first slot
                        // if none is earlier. For slots 09, 12, 15 and 18, the 15:00 icon is kept;
                        // for 18 and 21, the 18:00 icon is kept.
                        if (iconSt == null || ldt.getHour() < 16) {
                            iconSt = icon;
                        }
                        previousDate = ldt;
                    }
                    // Flushes the last day, which may cover only part of the day. ldt is null only
                    // when "list" is empty.
                    if (ldt != null) {
                        forecast = new DailyForecast();
                        forecast.time = ldt;
                        forecast.iconUrl = "https://openweathermap.org/img/wn/" + iconSt + "@2x.png";
                        forecast.cloudAsset = assetBasePath + iconAssetMap.get("c_" + iconSt);
                        forecast.rainAsset = assetBasePath + iconAssetMap.get("r_" + iconSt);
                        forecast.emoji = emojiIcons.get(iconSt);
                        forecast.minTemperature = tempMin.toString();
                        forecast.maxTemperature = tempMax.toString();
                        forecastList.add(forecast);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    forecast = new DailyForecast(context.getResources().getString(R.string.retrieve_data_failed));
                }
            }
        } else {
            forecast = new DailyForecast(context.getResources().getString(R.string.network_disconnected));
        }
        // The list is empty only when offline or when no body was read; the single entry is then
        // the error or empty forecast.
        if (forecastList.isEmpty()) forecastList.add(forecast);
        return forecastList;
    }
}
