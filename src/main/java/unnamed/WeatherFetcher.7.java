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
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches daily forecasts from the Google Weather API and current conditions from the Hong Kong
 * Observatory open data
 */
public final class WeatherFetcher extends WidgetConfig
{
    /**
     * A cached forecast is reused only for a location strictly closer than this many meters
     */
    private static final double CACHE_RADIUS_METERS = 5000.0;
    /**
     * Shared by all instances; each entry pairs a location with its forecast list
     */
    public static final ArrayList cachedForecasts2 = new ArrayList();
    public final SharedPreferences preferences;
    /**
     * Keyed by "pic" + icon code + language, e.g. code 50 with "en" gives "pic50en"
     */
    public static HashMap conditionDescriptions;
    public static final List countryCodes = Arrays.asList("at", "au", "ca", "de", "fr", "gb", "it", "ja", "gr", "pl", "tr", "my", "sg", "us", "hk", "tw", "tr", "in", "vn");
    public String celsiusUnit = "°C";

    /**
     * Returns daily forecasts with a placeholder at index 0 and up to four days after it. On
     * failure the list holds a single entry carrying the error message
     */
    public final List fetchGoogleWeather(final Context context, final Vector2D vector2D, final boolean metric, String languageCode) throws InterruptedException {
        List<DailyForecast> cachedForecast = new ArrayList<DailyForecast>();
        final SharedPreferences preferences = this.preferences;
        final LocalDateTime now = LocalDateTime.now();
        Object closestForecasts = null;
        double close_dist = CACHE_RADIUS_METERS;
        // Reuse the forecast of the nearest cached location; the cache is dropped once its day has passed
        final Iterator<CachedForecast> iterator = WeatherFetcher.cachedForecasts2.iterator();
        while (iterator.hasNext()) {
            final CachedForecast forecast = iterator.next();
            // Index 1 is the first forecast day, since index 0 holds the placeholder. Only the day
            // of month is compared, and one stale entry empties the whole cache
            if (((DailyForecast) ((List) forecast.forecasts).get(1)).date.getDayOfMonth() != now.getDayOfMonth()) {
                // Clearing is safe only because the loop breaks right away; the iterator is never
                // advanced after the list changes, so no ConcurrentModificationException is raised
                WeatherFetcher.cachedForecasts2.clear();
                break;
            }
            final double meters = distanceMeters((Vector2D) forecast.location, vector2D);
            // Strictly closer wins; on equal distance the earlier entry is kept
            if (meters < close_dist) {
                close_dist = meters;
                closestForecasts = forecast.forecasts;
            }
        }
        if (closestForecasts != null) {
            return (List)closestForecasts;
        }
        if (WidgetConfig.isNetworkAvailable(context)) {
            JSONObject json_root;
            try {
                // The key is read from "APIKey_GW" with a built-in fallback and passed through
                // ApiKeyDecoder before use
                final String string = ApiKeyDecoder.decode(preferences.getString("purchase_token", "").isEmpty() ? preferences.getString("APIKey_GW", "UN/tkuA85yzV7F8ffIbOFNwZbE8o6UmYk1szTniWSbDQHuJOHtPD") : preferences.getString("APIKey_GW", "UN/tkuA85yzV7F8ffIbOFNwZbE8o6UmYk1szTniWSbDQHuJOHtPD"));
                final StringBuilder sb = new StringBuilder();
                sb.append("https://weather.googleapis.com/v1/forecast/days:lookup?");
                sb.append("location.latitude").append("=");
                sb.append(vector2D.latitude).append("&");
                sb.append("location.longitude").append("=");
                sb.append(vector2D.longitude).append("&");
                sb.append("key").append("=");
                sb.append(string).append("&");
                sb.append("languageCode").append("=");
                sb.append(languageCode).append("&");
                sb.append("unitsSystem").append("=");
                String s;
                if (metric) {
                    s = "METRIC";
                }
                else {
                    s = "IMPERIAL";
                }
                sb.append(s);

                String content = null;
                // Up to two attempts; a 200 or 201 body ends the loop, socket and IO errors retry
                for (int i = 0; i < 2; i++) {
                    HttpURLConnection conn = null;
                    try {
                        URL url = new URL(sb.toString());
                        conn = (HttpURLConnection) url.openConnection();
                        conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.105 Mobile Safari/537.36");
                        // Each attempt waits at most 3 s to connect and 3 s per read
                        conn.setConnectTimeout(3000);
                        conn.setReadTimeout(3000);
                        int responeCode = conn.getResponseCode();

                        if (responeCode == 200 || responeCode == 201) {
                            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
                            StringBuilder sb1 = new StringBuilder();
                            String newStr;
                            while ((newStr = in.readLine()) != null) {
                                // Lines are trimmed and joined without separators; JSON is
                                // unaffected because a raw newline cannot occur inside a JSON
                                // string
                                newStr = newStr.trim();
                                sb1.append(newStr);
                            }
                            in.close();
                            content = sb1.toString();
                            break;
                        } else {
                            throw new ErrorCodeException(responeCode);
                        }
                    } catch (SocketTimeoutException | SocketException exc) {
                        exc.getMessage();
                    } catch (IOException e) {
                        // This message marks an interrupted thread, so it is turned into
                        // InterruptedException to stop the caller instead of retrying
                        if ("thread interrupted".equals(e.getMessage())) {
                            throw new InterruptedException();
                        }
                        e.getMessage();
                    } finally {
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                }

                // Both attempts failed without a body; this is caught below and reported as a
                // network timeout
                if (content == null)
                    throw new SocketTimeoutException();

                json_root = new JSONObject(content);
                // Placeholder entry at index 0; the forecast days follow it
                cachedForecast.add(new DailyForecast(""));

                JSONArray forecastDays = json_root.getJSONArray("forecastDays");
                // At most four days are kept, so the list has at most five entries
                for (int j = 0; j < forecastDays.length() && j < 4; j++) {
                    JSONObject forecastDay = forecastDays.getJSONObject(j);
                    JSONObject displayDate = forecastDay.getJSONObject("displayDate");
                    JSONObject daytimeForecast = forecastDay.getJSONObject("daytimeForecast");
                    JSONObject weatherCondition = daytimeForecast.getJSONObject("weatherCondition");
                    JSONObject maxTemperature = forecastDay.getJSONObject("maxTemperature");
                    JSONObject minTemperature = forecastDay.getJSONObject("minTemperature");
                    // BigDecimal HALF_UP rounds ties away from zero, so 21.5 gives "22", -0.5
                    // gives "-1" and -0.4 gives "0"
                    String maxTemp = new BigDecimal(maxTemperature.getDouble("degrees")).setScale(0, RoundingMode.HALF_UP).toString();
                    String minTemp = new BigDecimal(minTemperature.getDouble("degrees")).setScale(0, RoundingMode.HALF_UP).toString();
                    String iconUrl = weatherCondition.getString("iconBaseUri");

                    int slashIdx = iconUrl.lastIndexOf('/');
                    if (slashIdx >= 0) {
                        iconUrl = "android.resource://" + context.getPackageName() + "/drawable/gw_" + iconUrl.substring(slashIdx + 1);
                    }

                    // Each day is dated at midnight from the displayDate fields
                    cachedForecast.add(new DailyForecast(LocalDateTime.of(displayDate.getInt("year"), displayDate.getInt("month"), displayDate.getInt("day"), 0, 0), iconUrl, minTemp, maxTemp));
                }
                // Only fully parsed results are cached; error lists are returned uncached, so the
                // next call tries the network again
                WeatherFetcher.cachedForecasts2.add(new CachedForecast(vector2D, cachedForecast));
                return cachedForecast;
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                cachedForecast = new ArrayList<DailyForecast>();
                cachedForecast.add(new DailyForecast(context.getResources().getString(R.string.network_timeout)));
                return cachedForecast;
            }
            catch (JSONException e2) {
                e2.printStackTrace();
                cachedForecast = new ArrayList<DailyForecast>();
                cachedForecast.add(new DailyForecast(context.getResources().getString(R.string.retrieve_data_failed)));
            } catch (ErrorCodeException e) {
                cachedForecast = new ArrayList<DailyForecast>();
                int errorCode = e.errorCode;
                // 429 passes the code to the entry; other statuses only append it to the message
                // text
                if (errorCode == 429) {
                    cachedForecast.add(new DailyForecast(context.getResources().getString(R.string.error_temporary_out_of_service), errorCode));
                    return cachedForecast;
                }
                cachedForecast.add(new DailyForecast(context.getResources().getString(R.string.http_status_error) + errorCode));
            }
        }
        else {
            cachedForecast.add(new DailyForecast(context.getResources().getString(R.string.network_disconnected)));
        }
        return cachedForecast;
    }

	/**
	 * Returns the current Hong Kong weather. Status codes: 1 no network, 2 timeout, 3 retrieval or
	 * parse failure
	 */
	public final DailyForecast getHongKongCurrentWeather(Context context, String language, ArrayList<String> places) throws InterruptedException {
        DailyForecast daily_forecast = new DailyForecast();
		String response = null;
        String responseWarningInfo = null;
		if (WidgetConfig.isNetworkAvailable(context)) {
			// Fetch the current weather report into "response", up to two attempts
			String url = "https://data.weather.gov.hk/weatherAPI/opendata/weather.php?dataType=rhrread&lang=en";
			// Up to two attempts. A non-2xx status sets no status and retries, a timeout sets
			// status 2 and retries, other errors set status 3 and stop
			for (int i = 0;i < 2;i++) {
                HttpURLConnection con = null;
                try {
                    URL obj = new URL(url);
                    con = (HttpURLConnection) obj.openConnection();
                    con.setRequestMethod("GET");
                    con.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.105 Mobile Safari/537.36");
                    con.setConnectTimeout(3000);
                    con.setReadTimeout(3000);
                    con.setDoOutput(true);

                    int responeCode = con.getResponseCode();

                    if (responeCode == 200 || responeCode == 201) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream(), "utf-8"));
                        StringBuilder sb = new StringBuilder();
                        String newStr;
                        while ((newStr = in.readLine()) != null) {
                            newStr = newStr.trim();
                            sb.append(newStr);
                        }
                        in.close();
                        response = sb.toString();
                        break;
                    }
                } catch (MalformedURLException e3) {
                    e3.printStackTrace();
                    daily_forecast.setStatus(3, context.getResources().getString(R.string.retrieve_data_failed));
                    break;
                } catch (SocketTimeoutException e3) {
                    e3.printStackTrace();
                    daily_forecast.setStatus(2, context.getResources().getString(R.string.network_timeout));
                } catch (Exception e3) {
                    if ("thread interrupted".equals(e3.getMessage())) {
                        throw new InterruptedException();
                    }
                    e3.printStackTrace();
                    daily_forecast.setStatus(3, context.getResources().getString(R.string.retrieve_data_failed));
                    break;
                } finally {
                    if (con != null)
                        con.disconnect();
                }
            }
            //Parse weather data
            if (response != null) {
                try {
                    Object json = GsonHolder.getInstance().jsonProvider.parse(response);
                    // The first icon code picks the picture, e.g. code 50 gives ".../pic50.png"
                    Integer code = (Integer) JsonValues.read(json, "$.icon[0]");
                    daily_forecast.iconUrl = "https://www.hko.gov.hk/images/HKOWxIconOutline/pic" + code + ".png";
                    daily_forecast.conditionText = (String) conditionDescriptions.get("pic" + code + language);
                    // Reading of the second station, used when none of the requested places has a
                    // value
                    String value = JsonValues.read(json, "$.temperature.data[1].value") + celsiusUnit;
                    daily_forecast.humidity = JsonValues.read(json, "$.humidity.data[0].value") + "%";
                    // Only when warnings are active is the second request made; a null reply
                    // leaves the icon unchanged
                    List warningList = (List) JsonValues.read(json, "$.warningMessage[*]");
                    if (warningList.size() > 0) {
                        // Replace the icon with the active warning signal, if any
                        url = "https://data.weather.gov.hk/weatherAPI/opendata/weather.php?dataType=warningInfo&lang=en";
                        responseWarningInfo = fetchUrlContent(url);
                        if (responseWarningInfo != null) {
                            JSONObject jsonWarningInfo = new JSONObject(responseWarningInfo);
                            JSONArray detailsArray = jsonWarningInfo.getJSONArray("details");
                            // Every entry is checked without stopping, so the last matching
                            // warning in the array decides the icon
                            for(int i = 0; i < detailsArray.length(); i++){
                                JSONObject warningDetails = detailsArray.getJSONObject(i);
                                String code2 = warningDetails.getString("warningStatementCode");
                                String subType = "";
                                if ("WTCSGNL".equals(code2)) {
                                    subType = warningDetails.getString("subtype");
                                    switch (subType) {
                                        case "TC1":
                                            daily_forecast.iconUrl = "android.resource://" + context.getPackageName() + "/drawable/" + "signal_1";
                                            break;
                                        case "TC3":
                                            daily_forecast.iconUrl = "android.resource://" + context.getPackageName() + "/drawable/" + "signal_3";
                                            break;
                                        case "TC8NE":
                                            daily_forecast.iconUrl = "android.resource://" + context.getPackageName() + "/drawable/" + "signal_8_ne";
                                            break;
                                        case "TC8NW":
                                            daily_forecast.iconUrl = "android.resource://" + context.getPackageName() + "/drawable/" + "signal_8_nw";
                                            break;
                                        case "TC8SE":
                                            daily_forecast.iconUrl = "android.resource://" + context.getPackageName() + "/drawable/" + "signal_8_se";
                                            break;
                                        case "TC8SW":
                                            daily_forecast.iconUrl = "android.resource://" + context.getPackageName() + "/drawable/" + "signal_8_sw";
                                            break;
                                        case "TC9":
                                            daily_forecast.iconUrl = "android.resource://" + context.getPackageName() + "/drawable/" + "signal_9";
                                            break;
                                        case "TC10":
                                            daily_forecast.iconUrl = "android.resource://" + context.getPackageName() + "/drawable/" + "signal_10";
                                            break;
                                    }
                                } else if ("WRAIN".equals(code2)) {
                                    subType = warningDetails.getString("subtype");
                                    switch (subType) {
                                        case "WRAINA":
                                            daily_forecast.iconUrl = "android.resource://" + context.getPackageName() + "/drawable/" + "amber_rain";
                                            break;
                                        case "WRAINB":
                                            daily_forecast.iconUrl = "android.resource://" + context.getPackageName() + "/drawable/" + "black_rain";
                                            break;
                                        case "WRAINR":
                                            daily_forecast.iconUrl = "android.resource://" + context.getPackageName() + "/drawable/" + "red_rain";
                                            break;
                                    }
                                }
                            }
                        }

                    }
                    ArrayList<HashMap<String,Object>> temperatureData = (ArrayList<HashMap<String,Object>>) JsonValues.read(json, "$.temperature.data");
                    // Places are tried in order and the first with a reading wins. "HK Park" is
                    // renamed to match the station name "Hong Kong Park"
                    for (int i = 0; i < places.size(); i++) {
                        String place = (String)places.get(i);
                        if(place.equals("HK Park")){
                            place = "Hong Kong Park";
                        }
                        for (int j = 0; j < temperatureData.size(); j++) {
                            HashMap<String,Object> dateEntry = temperatureData.get(j);
                            if(place.equals((String)dateEntry.get("place"))){
                                // The value is cast to Integer; any other type raises
                                // ClassCastException and ends as status 3 through the generic
                                // handler
                                daily_forecast.temperature = (Integer) dateEntry.get("value") + celsiusUnit;
                                break;
                            }
                        }
                        // Relies on the temperature starting empty, so a match from the inner loop
                        // stops the search
                        if(!daily_forecast.temperature.isEmpty()){
                            break;
                        }
                    }
                    if(daily_forecast.temperature.isEmpty()){
                        daily_forecast.temperature = value;
                    }
                    // Thrown on purpose so that missing data reaches the same handler as a real
                    // null access
                    if (daily_forecast.temperature.isEmpty() || code == null) {
                        throw new NullPointerException();
                    }
                } catch (NullPointerException e3) {
                    // Missing data: report the retrieval as failed
                    e3.printStackTrace();
                    daily_forecast.setStatus(3, context.getResources().getString(R.string.retrieve_data_failed));
                } catch (JsonQueryException e3) {
                    e3.printStackTrace();
                    daily_forecast.setStatus(3, context.getResources().getString(R.string.retrieve_data_failed));
                    return daily_forecast;
                } catch (Exception e3) {
                    if ("thread interrupted".equals(e3.getMessage())) {
                        // An interrupt during parsing is handed to InterruptHandler and the method
                        // returns null rather than throwing, so callers must accept null
                        InterruptHandler.onInterrupted();
                        return null;
                    }
                    e3.printStackTrace();
                    daily_forecast.setStatus(3, context.getResources().getString(R.string.retrieve_data_failed));
                }
            }else {
                // This also replaces a timeout status set during the attempts, so two timeouts end
                // as status 3
                daily_forecast.setStatus(3, context.getResources().getString(R.string.retrieve_data_failed));
            }
		} else {
			daily_forecast.setStatus(1, context.getResources().getString(R.string.network_disconnected));
		}
		return daily_forecast;
	}
}
