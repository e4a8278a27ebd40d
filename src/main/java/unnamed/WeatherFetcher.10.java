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
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final public class WeatherFetcher extends WidgetConfig {
    private static final String OW_URL_F = "https://api.openweathermap.org/data/2.5/weather?";
    /**
     * Both maps are shared statically and must be filled before fetchWeather runs.
     */
    public static HashMap emojiIcons;
    public static HashMap iconAssetMap;
    public final String assetBasePath;
    public final String languageCode;
    public String fahrenheitUnit = "°F";
    public String celsiusUnit = "°C";
    public final SharedPreferences preferences;

    /**
     * Performs blocking network I/O, so on Android it must run off the main thread. Failures come
     * back in errorMessage and errorCode rather than as exceptions, except for interruption.
     */
    public final DailyForecast fetchWeather(Context context, Vector2D vector2D, boolean metric) throws InterruptedException {
        try {
            String unit;
            DailyForecast dailyForecast = new DailyForecast();
            String string = "https://openweathermap.org/img/wn/";
            if (isNetworkAvailable(context)) {
                String string3;
                // Without a purchase the default key is picked by the first character of the instance id.
                if (this.preferences.getString("purchase_token", "").isEmpty()) {
                    String string2 = this.preferences.getString("instance_id", "0");
                    char cCharAt = string2.charAt(0);
                    // Thresholds by first character: '0'-'1', '2'-'3', '4'-'6', then anything else
                    // below 'a' (including digits '7'-'9' and uppercase letters), 'a'-'c', and
                    // everything from 'd' up. A stored APIKey_OW overrides every branch. The "0"
                    // default applies only when instance_id is absent, so a stored empty string
                    // makes charAt(0) throw.
                    string3 = cCharAt < '2' ? this.preferences.getString("APIKey_OW", "IqUTozYqxXmkh0aj7Y4clbtlafus5DHRZVNZUYEbTp4=") : cCharAt < '4' ? this.preferences.getString("APIKey_OW", "dKVOx6M3bvbygIlxnAUzJWjdgfOuboOZNXcCQ+l4OJd=") : cCharAt < '7' ? this.preferences.getString("APIKey_OW", "IPKRxJWyrP4w6onnrkBzkCckqvEedAmtrQMHl1GlHDc=") : cCharAt < 'a' ? this.preferences.getString("APIKey_OW", "cKOBylKgl8sr4playSBcNaMvq+Vf2wbaoyaholI7EMo=") : cCharAt < 'd' ? this.preferences.getString("APIKey_OW", "cqsIvcXzv581dD6l9BYkHmLtjjX938zDJ5BWtaMvLpi=") : this.preferences.getString("APIKey_OW", "dfXXuKIobE1lqta7vu6ozCmhpeKcoBrNmcXTs++eSG2=");
                } else {
                    string3 = this.preferences.getString("APIKey_OW", "IKZYnnywjb/bpz41ijFqvJA1zQIkeRAzM21YaP0mYVu=");
                }
                StringBuilder sb = new StringBuilder(OW_URL_F);
                sb.append("lat=");
                sb.append(vector2D.latitude);
                sb.append("&lon=");
                sb.append(vector2D.longitude);
                sb.append("&appid=");
                // Stored and default keys both pass through this decoding, so APIKey_OW must be
                // saved in the same encoded form.
                sb.append(CommonUtils.decryptBase64Xor(string3));
                sb.append("&units=");
                sb.append(metric ? "metric" : "imperial");
                sb.append("&lang=");
                sb.append(this.languageCode);
                String strSb = sb.toString();
                int i = 0;
                String str = null;
                HttpURLConnection httpURLConnection = null;
                // Up to two attempts; a 429 response or a successful read ends the loop early.
                while (i < 2) {
                    try {
                        try {
                            httpURLConnection = (HttpURLConnection) new URL(strSb).openConnection();
                            httpURLConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.105 Mobile Safari/537.36");
                            // One attempt can wait about 3 s to connect plus 6 s per read, so two
                            // attempts can block for well over 15 s.
                            httpURLConnection.setConnectTimeout(3000);
                            httpURLConnection.setReadTimeout(6000);
                            int responseCode = httpURLConnection.getResponseCode();
                            if (responseCode != HttpURLConnection.HTTP_OK && responseCode != HttpURLConnection.HTTP_CREATED) {
                                // 429 is not retried, and the raw status becomes errorCode, unlike
                                // the 1/2/3 codes used elsewhere.
                                if (responseCode == 429) {
                                    dailyForecast.errorMessage = context.getResources().getString(R.string.too_many_request);
                                    dailyForecast.errorCode = responseCode;
                                    httpURLConnection.disconnect();
                                    break;
                                }
                                // Other statuses fall through to i++ and get one more attempt.
                                dailyForecast.errorMessage = context.getResources().getString(R.string.http_status_error);
                                dailyForecast.errorCode = 2;
                                httpURLConnection.disconnect();
                            } else {
                                StringBuilder sb2 = new StringBuilder();
                                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream(), "utf-8"));
                                while (true) {
                                    String line = bufferedReader.readLine();
                                    if (line == null) {
                                        break;
                                    }
                                    // JSON strings cannot hold raw line breaks, so trimming and
                                    // joining the lines keeps the document parseable.
                                    sb2.append(line.trim());
                                }
                                bufferedReader.close();
                                str = sb2.toString();
                                httpURLConnection.disconnect();
                                // With the i++ below, i becomes 3, which ends the loop.
                                i = 2;
                            }
                        } catch (SocketTimeoutException | SocketException e) {
                            e.getMessage();
                            dailyForecast.errorMessage = context.getResources().getString(R.string.network_timeout);
                            dailyForecast.errorCode = 3;
                            if (httpURLConnection != null) {
                                httpURLConnection.disconnect();
                            }
                        } catch (IOException e2) {
                            // An interrupt surfaces as an IOException with this message.
                            // Rethrowing it as InterruptedException cancels the fetch instead of
                            // retrying, and the outer catch still disconnects.
                            if ("thread interrupted".equals(e2.getMessage())) {
                                throw new InterruptedException();
                            }
                            e2.getMessage();
                            dailyForecast.errorMessage = context.getResources().getString(R.string.server_return_error);
                            dailyForecast.errorCode = 3;
                            if (httpURLConnection != null) {
                                httpURLConnection.disconnect();
                            }
                        }
                        i++;
                    } catch (Throwable th) {
                        if (httpURLConnection != null) {
                            httpURLConnection.disconnect();
                        }
                        throw th;
                    }
                }
                // str stays null after a 429 or two failed attempts, and the error fields from the
                // last failure are returned as they are.
                if (str != null) {
                    try {
                        JSONObject jSONObject = new JSONObject(str);
                        JSONArray jSONArray = jSONObject.getJSONArray("weather");
                        String string4 = jSONArray.getJSONObject(0).getString("icon");
                        dailyForecast.fetchedAt = LocalDateTime.now();
                        dailyForecast.description = jSONArray.getJSONObject(0).getString("description");
                        StringBuilder sb3 = new StringBuilder();
                        sb3.append(string);
                        sb3.append(string4);
                        sb3.append("@2x.png");
                        dailyForecast.iconUrl = sb3.toString();
                        StringBuilder sb4 = new StringBuilder();
                        sb4.append(assetBasePath);
                        HashMap map = iconAssetMap;
                        StringBuilder sb5 = new StringBuilder();
                        sb5.append("c_");
                        sb5.append(string4);
                        // A missing "c_" key appends the text "null" to the path rather than
                        // throwing.
                        sb4.append((String) map.get(sb5.toString()));
                        dailyForecast.primaryIconPath = sb4.toString();
                        StringBuilder sb6 = new StringBuilder();
                        sb6.append(assetBasePath);
                        HashMap map2 = iconAssetMap;
                        StringBuilder sb7 = new StringBuilder();
                        sb7.append("r_");
                        sb7.append(string4);
                        sb6.append((String) map2.get(sb7.toString()));
                        dailyForecast.secondaryIconPath = sb6.toString();
                        // Unlike the asset map, emojiIcons is keyed by the bare icon code. emoji
                        // is null when no entry matches.
                        dailyForecast.emoji = (String) emojiIcons.get(string4);
                        JSONObject jSONObject2 = jSONObject.getJSONObject("main");
                        String string5 = jSONObject2.getString("temp");
                        StringBuilder sb8 = new StringBuilder();
                        // Parsing the text keeps the decimal exact. HALF_UP rounds ties away from
                        // zero: "21.5" gives "22" and "-0.5" gives "-1".
                        sb8.append(new BigDecimal(string5).setScale(0, RoundingMode.HALF_UP));
                        // Must follow the same flag as the units parameter, or the number and its
                        // label disagree.
                        if (metric) {
                            unit = this.celsiusUnit;
                        } else {
                            unit = this.fahrenheitUnit;
                        }
                        sb8.append(unit);
                        dailyForecast.temperature = sb8.toString();
                        StringBuilder sb9 = new StringBuilder();
                        // For a humidity of 64 this gives "64%".
                        sb9.append(jSONObject2.getString("humidity"));
                        sb9.append("%");
                        dailyForecast.humidity = sb9.toString();
                        dailyForecast.locationName = jSONObject.getString("name");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        dailyForecast.errorMessage = context.getResources().getString(R.string.retrieve_data_failed);
                        dailyForecast.errorCode = 3;
                    }
                }
            } else {
                dailyForecast.errorMessage = context.getResources().getString(R.string.network_disconnected);
                dailyForecast.errorCode = 1;
            }
            return dailyForecast;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

}
