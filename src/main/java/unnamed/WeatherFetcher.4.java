package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.icu.text.NumberFormat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WeatherFetcher extends CalendarSourceBase {
    public static final List countryCodes = Arrays.asList("at" ,"au" ,"ca" ,"de" ,"fr" ,"gb" ,"it" ,"ja" ,"gr" ,"pl" ,"tr" ,"my" ,"sg" ,"us" ,"hk" ,"tw" ,"tr" ,"in" ,"vn");
    public String celsiusUnit = "\u00b0C";
    public String fahrenheitUnit = "\u00b0F";
    public String percentUnit = "%";
    public final SharedPreferences preferences;
    public final String assetBasePath;
    public final String languageCode2;

    /**
     * Returns current conditions or an empty placeholder at index 0, then one entry per forecast
     * day. With no network, no response or unparsable JSON, it returns a single entry holding only
     * a message.
     */
    public final ArrayList loadForecast(Context context, Vector2D vec, boolean useCelsius) throws InterruptedException {
        ArrayList dailyForecastsArray = new ArrayList();
        if (CalendarSourceBase.isNetworkAvailable(context)) {
            try {
                // With no purchase token, the last character of instance_id picks one of two
                // defaults; a token selects a third. A stored APIKey_WA overrides every default.
                // The default instance_id "0" takes the first branch.
                String apiKey = preferences.getString("purchase_token","").isEmpty() ?
                    preferences.getString("instance_id","0").charAt(preferences.getString("instance_id","0").length()-1) < '8' ?
                            preferences.getString("APIKey_WA","d6uOiap5lCc0gH1xm4AfC8W5tXXcmPidhCgFdR5mEs==") : preferences.getString("APIKey_WA","d6KHvLHiqPctmKqupbElQCp8n9NcqNkzv9aMiK0cCv==")
                            : preferences.getString("APIKey_WA","dfYGfufwmE/pqriee8Xgjzz1l2Fqw6YtrHBIw+vi");
                String APIKey = CommonUtils.decryptBase64Xor(apiKey);
                // days=5 caps the loop below at five forecast days.
                String urlComposed = "https://api.weatherapi.com/v1/forecast.json?q=" + vec.v + "," + vec.w + "&days=5&aqi=no&alerts=no&key=" + APIKey + "&lang=" + languageCode2;
                String json = null;
                HttpURLConnection urlConnection = null;
                // Up to two attempts; a failed or non-2xx response is retried
                for (int a = 0; a < 2; a++) {
                    try {
                        urlConnection = (HttpURLConnection) new URL(urlComposed).openConnection();
                        urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.105 Mobile Safari/537.36");
                        urlConnection.setConnectTimeout(3000);
                        urlConnection.setReadTimeout(3000);

                        int responseCode = urlConnection.getResponseCode();
                        if (responseCode != 200 && responseCode != 201) {
                            continue;
                        }

                        BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "utf-8"));
                        StringBuilder sb = new StringBuilder();

                        while (true) {
                            String responseLine = br.readLine();

                            if (responseLine == null) {
                                break;
                            }

                            // Trimming and joining lines keeps the JSON valid, since a raw newline
                            // can only sit between tokens.
                            sb.append(responseLine.trim());
                        }

                        br.close();
                        json = sb.toString();
                        break;
                    } catch (SocketException | SocketTimeoutException e) {
                        e.getMessage();
                    } catch (IOException e) {
                        // An interrupt surfacing as this IOException is rethrown as
                        // InterruptedException so the caller stops rather than retrying.
                        if ("thread interrupted".equals(e.getMessage())) {
                            throw new InterruptedException();
                        }

                        e.getMessage();
                    } finally {
                        // Runs after every attempt, including the continue on a bad status and the
                        // break on success.
                        if (urlConnection != null) {
                            urlConnection.disconnect();
                        }
                    }
                }

                // Both attempts failed or were refused, so this is reported through the same
                // network_timeout message as a real timeout.
                if (json == null) {
                    throw new SocketTimeoutException();
                }

                JSONObject jsonObject = new JSONObject(json);
                // Uses the device locale, so digits and grouping follow the user's settings.
                NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
                if (this.showCurrentConditions) {
                    String v = assetBasePath;
                    DailyForecast item = new DailyForecast();
                    JSONObject current = jsonObject.getJSONObject("current");
                    // HALF_UP rounds halves away from zero: 21.5 gives 22 and -0.5 gives -1.
                    BigDecimal temp = (new BigDecimal(useCelsius ? current.getDouble("temp_c") : current.getDouble("temp_f"))).setScale(0, RoundingMode.HALF_UP);
                    BigDecimal humidity = (new BigDecimal(current.getDouble("humidity"))).setScale(0, RoundingMode.HALF_UP);
                    String iconUrl = current.getJSONObject("condition").getString("icon");
                    // Icon name is the URL's file name without extension, with an "n" suffix for night icons
                    int urlStartIndex = iconUrl.lastIndexOf('/');
                    int urlEndIndex;
                    String iconName = null;
                    // With no '/' or no '.' after it, iconName stays null and the icon path ends
                    // in "null". For ".../night/113.png" the name is "wapi113n".
                    if (urlStartIndex >= 0 && (urlEndIndex = iconUrl.indexOf('.', urlStartIndex)) >= 0) {
                        iconName = "wapi" + iconUrl.substring(urlStartIndex + 1, urlEndIndex);
                        if (iconUrl.indexOf("/night/") >= 0) {
                            iconName += "n";
                        }
                    }

                    item.icon = v + iconName;
                    item.temperature = numberFormat.format(temp) + (useCelsius ? celsiusUnit : fahrenheitUnit);
                    item.humidity = numberFormat.format(humidity) + percentUnit;
                    dailyForecastsArray.add(item);
                }

                // Index 0 is kept for current conditions. When those are off, an empty entry holds
                // the slot so daily entries always start at index 1.
                if (dailyForecastsArray.size() == 0) {
                    dailyForecastsArray.add(new DailyForecast());
                }

                jsonObject = jsonObject.getJSONObject("forecast");
                JSONArray jsonForecastArray = jsonObject.getJSONArray("forecastday");

                for (int i3 = 0; i3 < jsonForecastArray.length(); ++i3) {
                    JSONObject day = jsonForecastArray.getJSONObject(i3);
                    // Expects an ISO yyyy-MM-dd date; each daily entry is stamped at midnight of
                    // that day.
                    LocalDate dateLocalDate = LocalDate.parse(day.getString("date"));
                    LocalDateTime date = dateLocalDate.atStartOfDay();
                    JSONObject dayWeather = day.getJSONObject("day");
                    // The cast truncates toward zero, unlike the rounding used for current
                    // conditions: 21.7 gives 21 and -3.7 gives -3.
                    int tempLow = (int) (useCelsius ? dayWeather.getDouble("mintemp_c") :  dayWeather.getDouble("mintemp_f"));
                    int tempHigh = (int) (useCelsius ? dayWeather.getDouble("maxtemp_c") : dayWeather.getDouble("maxtemp_f"));
                    String iconUrl = dayWeather.getJSONObject("condition").getString("icon");
                    int urlStartIndex = iconUrl.lastIndexOf('/');
                    int urlEndIndex;
                    String iconName = null;
                    if (urlStartIndex >= 0 && (urlEndIndex = iconUrl.indexOf('.', urlStartIndex)) >= 0) {
                        iconName = "wapi" + iconUrl.substring(urlStartIndex + 1, urlEndIndex);
                        if (iconUrl.indexOf("/night/") >= 0) {
                            iconName += "n";
                        }
                    }
                    dailyForecastsArray.add(
                        new DailyForecast(date, this.assetBasePath + iconName, numberFormat.format(tempLow), numberFormat.format(tempHigh))
                    );
                }
                return dailyForecastsArray;
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                dailyForecastsArray = new ArrayList();
                dailyForecastsArray.add(new DailyForecast(context.getResources().getString(com.oblavel.lockscreen.R.string.network_timeout)));
                return dailyForecastsArray;
            } catch (JSONException e) {
                e.printStackTrace();
                dailyForecastsArray = new ArrayList();
                dailyForecastsArray.add(new DailyForecast(context.getResources().getString(com.oblavel.lockscreen.R.string.retrieve_data_failed)));
            }
        } else {
            dailyForecastsArray.add(new DailyForecast(context.getResources().getString(com.oblavel.lockscreen.R.string.network_disconnected)));
        }

        return dailyForecastsArray;
    }

}
