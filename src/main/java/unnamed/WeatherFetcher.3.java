package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.icu.text.NumberFormat;
import android.location.Location;
import android.os.Build;

import com.oblavel.lockscreen.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;
import java.util.StringTokenizer;
import org.json.JSONException;
import org.json.JSONObject;

public final class WeatherFetcher extends WidgetConfig {
    public String celsiusUnit = "\u00B0C";
    public String fahrenheitUnit = "\u00B0F";
    public String percentUnit = "%";

    public final SharedPreferences preferences;
    public final String languageCode2;

    /**
     * Returns null for null, empty text, the literal "null", a non-integer such as "12.5", or a
     * value outside the int range.
     */
    public static Integer parseIntOrNull(String s) {
        if (s == null || s.isEmpty() || s.equals("null")) {
            return null;
        }
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // Haversine distance between two points, in metres
    public static double distanceMeters(Vector2D point1, Vector2D point2) {
        final double R = 6371.0;
        double latitude1 = point1.latitude, longitude1 = point1.longitude;
        double latitude2 = point2.latitude, longitude2 = point2.longitude;
        double dLat = Math.toRadians(latitude2 - latitude1), dLon = Math.toRadians(longitude2 - longitude1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(latitude1)) * Math.cos(Math.toRadians(latitude2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // R is in kilometres, so the result is scaled by 1000. For example, one degree of latitude
        // is about 111.19 km and is returned as about 111195 metres.
        return R * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) * 1000;
    }

    public static Location newLocation(double latitude, double longitude) {
        final var location = new Location("");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    /**
     * Returns the humidity as a whole number followed by "%", or null. keywords must hold at least
     * two entries: the first is an exact station name and the second is a substring fallback. Only
     * the download loop throws InterruptedException; an interruption during parsing goes to
     * Guard.onInterrupted and returns null.
     */
    public static String fetchHumidity(Context context, ArrayList<String> keywords) throws InterruptedException {
        if (!isNetworkAvailable(context)) {
            return null;
        }
        String humidity;
        {
            String humidityData = null;
            HttpURLConnection connection = null;
            // Up to two attempts; a 405 on the first attempt waits before retrying
            for (int tries = 0; tries < 2; tries++) {
                try {
                    connection = (HttpURLConnection) new URL("https://data.weather.gov.hk/weatherAPI/hko_data/regional-weather/latest_1min_humidity.csv").openConnection();
                    connection.setRequestMethod("GET");
                    connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.105 Mobile Safari/537.36");
                    connection.setConnectTimeout(3000);
                    connection.setReadTimeout(3000);
                    connection.setDoOutput(true);
                    int responseCode = connection.getResponseCode();
                    if (responseCode == 200) {
                        StringBuilder builder = new StringBuilder();
                        String line;
                        BufferedReader input = new BufferedReader(new InputStreamReader(connection.getInputStream(), "utf-8"));
                        while ((line = input.readLine()) != null) {
                            // Each line is re-terminated with "\n" so readLine can split the text
                            // again when it is parsed below.
                            builder.append(line).append("\n");
                        }
                        input.close();
                        humidityData = builder.toString();
                        break;
                    }
                    // Only a 405 on the first attempt waits. Any other non-200 code retries at
                    // once, and after the second failure the method returns null.
                    if (tries == 0 && responseCode == HttpURLConnection.HTTP_BAD_METHOD) Thread.sleep(2000);
                } catch (SocketException | SocketTimeoutException e) {
                    e.printStackTrace();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return null;
                } catch (Exception e) {
                    // Interruption is recognised only by this message. It is rethrown so the
                    // caller sees the interruption instead of a null humidity.
                    if ("thread interrupted".equals(e.getMessage())) {
                        throw new InterruptedException();
                    } else e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
            if (humidityData == null) {
                return null;
            }
            {
                // Exact station match wins; otherwise the last station containing the second keyword
                String input = null;
                String input2 = null;
                String fallbackInput = null;
                String fallbackInput2 = null;
                try (BufferedReader br = new BufferedReader(new StringReader(humidityData))) {
                    StringTokenizer tokenizer;
                    String token1, line;
                    while ((line = br.readLine()) != null) {
                        tokenizer = new StringTokenizer(line, ",");
                        // Each line needs at least three comma-separated fields: the first is
                        // skipped, the second is the station and the third is the reading. A
                        // shorter line throws, which the catch below turns into a null result for
                        // the whole response.
                        tokenizer.nextToken();
                        token1 = tokenizer.nextToken();
                        // Later matching lines overwrite earlier ones, so the last exact match and
                        // the last fallback match are the ones kept.
                        if (token1.equals(keywords.get(0))) {
                            input =  tokenizer.nextToken();
                            input2 = token1;
                        }
                        else if (token1.contains(keywords.get(1))) {
                            fallbackInput = tokenizer.nextToken();
                            fallbackInput2 = token1;
                        }
                    }
                    // A reading of "N/A" counts as missing. intValue truncates toward zero, so
                    // "67.8" becomes "67%".
                    if (input2 != null && !"N/A".equals(input)) {
                        humidity = new BigDecimal(input).intValue() + "%";
                    } else if (fallbackInput2 != null && !"N/A".equals(fallbackInput)) {
                        humidity = new BigDecimal(fallbackInput).intValue() + "%";
                    } else {
                        humidity = null;
                    }
                } catch (Exception e) {
                    if ("thread interrupted".equals(e.getMessage())) {
                        Guard.onInterrupted();
                    } else {
                        e.printStackTrace();
                    }
                    humidity = null;
                }
            }
        }
        return humidity;
    }

    public static String fetchNearestStation(Context context, Vector2D point) {
        if (!isNetworkAvailable(context)) {
            return null;
        }
        String station = null;
        try {
            String urlContent = fetchUrlContent("https://weather.example/api/station?latitude=" + point.latitude + "&longitude=" + point.longitude);
            if (urlContent == null) {
                // Null content is treated like a timeout. Every failure path leaves station null.
                throw new SocketTimeoutException();
            }
            station = new JSONObject(urlContent).getString("station");
        } catch (JSONException e) {
            e.getMessage();
        } catch (SocketTimeoutException e) {
            e.getMessage();
        } catch (Exception e) {
            if ("thread interrupted".equals(e.getMessage())) {
                Guard.onInterrupted();
            } else {
                e.getMessage();
            }
        }
        return station;
    }

    /**
     * Never returns null. errorCode 1 means no network, 2 means no successful response after two
     * attempts, and 3 means the JSON could not be read.
     */
    public final DailyForecast fetchWeather(Context context, Vector2D point, boolean celsius) throws InterruptedException {
        SharedPreferences preferences = this.preferences;
        DailyForecast result = new DailyForecast();
        if (!isNetworkAvailable(context)) {
            result.errorMessage = context.getResources().getString(R.string.network_disconnected);
            result.errorCode = 1;
        } else {
            try {
                // Stored key wins; otherwise the default depends on purchase state and instance id
                String apiKey;
                if (preferences.getString("purchase_token", "").isEmpty()) {
                    String instanceId = preferences.getString("instance_id", "0");
                    // Only the last character of instance_id is compared. The default "0" sorts
                    // below '8' and takes the first branch.
                    apiKey = instanceId.charAt(instanceId.length() - 1) < '8' ? preferences.getString("APIKey_WA", "d6uOiap5lCc0gH1xm4AfC8W5tXXcmPidhCgFdR5mEs==") : preferences.getString("APIKey_WA", "d6KHvLHiqPctmKqupbElQCp8n9NcqNkzv9aMiK0cCv==");
                } else {
                    apiKey = preferences.getString("APIKey_WA", "dfYGfufwmE/pqriee8Xgjzz1l2Fqw6YtrHBIw+vi");
                }
                apiKey = CommonUtils.decryptBase64Xor(apiKey);
                StringBuilder jsonResponse = null;
                String urlString = "https://api.weatherapi.com/v1/current.json?q=" + point.latitude + "," + point.longitude + "&key=" + apiKey + "&lang=" + languageCode2;
                for (int tries = 0; tries < 2; tries++) {
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL(urlString).openConnection();
                        connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.105 Mobile Safari/537.36");
                        connection.setConnectTimeout(3000);
                        connection.setReadTimeout(3000);
                        int responseCode = connection.getResponseCode();
                        // Only 200 and 201 are accepted. Any other code retries at once with no
                        // delay.
                        if (responseCode == 200 || responseCode == 201) {
                            jsonResponse = new StringBuilder();
                            BufferedReader input = new BufferedReader(new InputStreamReader(connection.getInputStream(), "utf-8"));
                            String line;
                            while ((line = input.readLine()) != null) {
                                // Lines are trimmed and joined without separators before the text
                                // is parsed as JSON.
                                jsonResponse.append(line.trim());
                            }
                            input.close();
                            break;
                        }
                    } catch (SocketException | SocketTimeoutException e) {
                        e.getMessage();
                    } catch (IOException e) {
                        // Only IOExceptions are caught here; other exceptions leave this method.
                        if ("thread interrupted".equals(e.getMessage())) throw new InterruptedException();
                        else e.getMessage();
                    }
                }
                if (jsonResponse == null) {
                    throw new SocketTimeoutException();
                }
                JSONObject json = new JSONObject(jsonResponse.toString());
                JSONObject locationResponse = json.getJSONObject("location");
                JSONObject currentResponse = json.getJSONObject("current");
                JSONObject conditionResponse = currentResponse.getJSONObject("condition");
                // The icon value is prefixed with "http:" to form a full URL.
                String icon = "http:" + conditionResponse.getString("icon");
                String forecast = conditionResponse.getString("text");
                
                if (sdkVersion >= Build.VERSION_CODES.N) {
                    // On API level N and above, the 128x128 variant is requested by rewriting that
                    // part of the path.
                    icon = icon.replace("64x64", "128x128");
                }
                result.locationName = locationResponse.getString("name");
                Double temperature = celsius ? currentResponse.getDouble("temp_c") : currentResponse.getDouble("temp_f");
                NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
                // The value is rounded to a whole number before locale formatting, so 21.5 becomes
                // "22" followed by the unit.
                result.temperature = numberFormat.format(Math.round(temperature)) + (celsius ? this.celsiusUnit : this.fahrenheitUnit);
                result.humidity = numberFormat.format(Math.round(currentResponse.getDouble("humidity"))) + this.percentUnit;
                result.iconUrl = icon;
                result.conditionText = forecast;
            } catch (JSONException e) {
                result.errorMessage = context.getResources().getString(R.string.retrieve_data_failed);
                result.errorCode = 3;
            } catch (SocketTimeoutException e) {
                result.errorMessage = context.getResources().getString(R.string.network_timeout);
                result.errorCode = 2;
            }
        }
        return result;
    }

}
