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
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import org.json.JSONException;
import org.json.JSONObject;

public final class WeatherFetcher extends WidgetConfig {
    // Fields
    public static HashMap cityAliases;
    public static CachedForecast cachedWeather = null;

    public final SharedPreferences preferences;

    public String celsiusUnit = "";
    public String fahrenheitUnit = "";

    public static final List countryCodes = Arrays.asList("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");

    // Methods
    public final String toCelsius(String value) {
        int i = value.indexOf(this.fahrenheitUnit);
        if (i > 0) {
            float f = (Float.parseFloat(value.substring(0, i)) - 32.0F) / 1.8F;
            return String.format("", f) + this.celsiusUnit;
        } else {
            return value;
        }
    }

    public final String toFahrenheit(String value) {
        int i = value.indexOf(this.celsiusUnit);
        if (i > 0) {
            float f = Float.parseFloat(value.substring(0, i)) * 1.8F + 32.0F;
            return String.format("", f) + this.fahrenheitUnit;
        } else {
            return value;
        }
    }

    public final DailyForecast fetchCwaWeather(Context context, String cityId) {
        DailyForecast result = new DailyForecast();

        if (!isNetworkAvailable(context)) {
            result.errorMessage = context.getResources().getString(R.string.network_disconnected);
            result.errorCode = 1; // network error
            return result;
        }

        try {
            String url = "https://opendata.cwa.gov.tw/api/v1/rest/datastore/O-A0003-001?StationName=" + cityId + "&format=JSON&WeatherElement=Weather,AirTemperature,RelativeHumidity,DailyHigh,DailyLow&Authorization=" + CommonUtils.decryptBase64Xor("");

            String response = null;
            for (int i = 0; i < 2; ++i) {
                HttpURLConnection connection = null;
                try {
                    java.net.URL urlObj = new java.net.URL(url);
                    connection = (HttpURLConnection) urlObj.openConnection();
                    connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.105 Mobile Safari/537.36");
                    connection.setConnectTimeout(3000);
                    connection.setReadTimeout(6000);

                    int statusCode = connection.getResponseCode();
                    if (statusCode == 200 || statusCode == 201) {
                        InputStream inputStream = connection.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
                        StringBuilder sb = new StringBuilder();
                        String line;
                        while ((line = reader.readLine()) != null) {
                            sb.append(line.trim());
                        }
                        reader.close();
                        response = sb.toString();
                        break;
                    }
                } catch (java.net.SocketException | java.net.SocketTimeoutException e) {
                    e.getMessage();
                } catch (IOException e) {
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

            if (response == null) {
                throw new SocketTimeoutException();
            }

            Object json = JsonConfig.defaultConfig().jsonProvider.parse(response);
            String temp = (String) JsonValues.read(json, "$.records.Station[0].WeatherElement.AirTemperature");
            String humidity = (String) JsonValues.read(json, "$.records.Station[0].WeatherElement.RelativeHumidity");
            String condition = (String) JsonValues.read(json, "$.records.Station[0].WeatherElement.Weather");
            String city = (String) JsonValues.read(json, "$.records.Station[0].GeoInfo.CountyName");
            result.lowTemperature = (String) JsonValues.read(json, "$.records.Station[0].WeatherElement.DailyExtreme.DailyLow.TemperatureInfo.AirTemperature");
            result.highTemperature = (String) JsonValues.read(json, "$.records.Station[0].WeatherElement.DailyExtreme.DailyHigh.TemperatureInfo.AirTemperature");

            if ("-99".equals(temp) && "-99".equals(humidity)) {
                result.errorMessage = context.getResources().getString(R.string.retrieve_data_failed);
                result.errorCode = 3;
                return result;
            }

            result.locationName = city;

            if (!"-99".equals(temp)) {
                result.temperature = temp + celsiusUnit;
            }

            if (!"-99".equals(humidity)) {
                result.humidity = humidity + "%";
            }

            if (cityAliases == null) {
                initCodeMap();
            }

            String cleanCondition = condition.replace("", "");
            Object codeObj = cityAliases.get(cleanCondition);
            if (codeObj != null) {
                int code = (int) codeObj;
                // Day icons between 06:00 and 18:00, night icons otherwise
                boolean day = LocalTime.now().getHour() >= 6 && LocalTime.now().getHour() < 18;
                result.iconUrl = String.format(Locale.ENGLISH, "https://www.cwa.gov.tw/V8/assets/img/weather_icons/weathers/svg_icon/" + (day ? "day" : "night") + "/%02d.svg", code);
                result.conditionText = condition;
            }

            return result;
        } catch (FetchAbortedException e) {
            e.getStackTrace();
            result.errorMessage = context.getResources().getString(R.string.retrieve_data_failed);
            result.errorCode = 3;
            return result;
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            result.errorMessage = "Network Timeout";
            result.errorCode = 2;
            return result;
        } catch (Exception e) {
            if ("thread interrupted".equals(e.getMessage())) {
                ThreadUtils.onInterrupted();
                return null;
            }
            e.printStackTrace();
            result.errorMessage = context.getResources().getString(R.string.retrieve_data_failed);
            result.errorCode = 3;
            return result;
        }
    }

    @Override
    public final boolean isFahrenheit() {
        return false;
    }

    public final DailyForecast fetchGoogleWeather(Context context, Vector2D location, boolean isCelsius, String lang) throws InterruptedException {
        SharedPreferences prefs = this.preferences;
        CachedForecast cached = cachedWeather;
        if (cached != null && distanceMeters((Vector2D) cached.location, location) < 5000.0) {
            if (Duration.between(((DailyForecast) cachedWeather.forecast).fetchedAt, LocalDateTime.now()).getSeconds() < 900) {
                return (DailyForecast) cachedWeather.forecast;
            }
        }
        DailyForecast result = new DailyForecast();
        if (!isNetworkAvailable(context)) {
            result.errorMessage = context.getResources().getString(R.string.network_disconnected);
            result.errorCode = 1;
            return result;
        }

        String purchaseToken = prefs.getString("purchase_token", "");
        String apiKey = purchaseToken.isEmpty()
                ? prefs.getString("", "")
                : prefs.getString("", "");

        String decrypted = CommonUtils.decryptBase64Xor(apiKey);

        java.lang.StringBuilder urlBuilder = new java.lang.StringBuilder();
        urlBuilder.append("https://weather.googleapis.com/v1/currentConditions:lookup?location.latitude=");
        urlBuilder.append(location.latitude);
        urlBuilder.append("&location.longitude=");
        urlBuilder.append(location.longitude);
        urlBuilder.append("&key=");
        urlBuilder.append(decrypted);
        urlBuilder.append("&languageCode=");
        urlBuilder.append(lang);
        urlBuilder.append("&unitsSystem=");
        urlBuilder.append(isCelsius ? "METRIC" : "IMPERIAL");
        String url = urlBuilder.toString();

        try {
            String response = null;
            for (int j = 0; j < 2; ++j) {
                HttpURLConnection connection = null;
                try {
                    java.net.URL urlObj = new java.net.URL(url);
                    connection = (HttpURLConnection) urlObj.openConnection();
                    connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.105 Mobile Safari/537.36");
                    connection.setConnectTimeout(3000);
                    connection.setReadTimeout(3000);

                    int statusCode = connection.getResponseCode();
                    if (statusCode == 200 || statusCode == 201) {
                        InputStream inputStream = connection.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
                        StringBuilder sb = new StringBuilder();
                        String line;
                        while ((line = reader.readLine()) != null) {
                            sb.append(line.trim());
                        }
                        reader.close();
                        response = sb.toString();
                        break;
                    } else {
                        throw new ErrorCodeException(statusCode);
                    }
                } catch (java.net.SocketException | java.net.SocketTimeoutException e) {
                    e.getMessage();
                } catch (IOException e) {
                    if ("thread interrupted".equals(e.getMessage())) {
                        throw new InterruptedException();
                    }
                    e.getMessage();
                }
            }

            if (response == null) {
                throw new SocketTimeoutException();
            }

            JSONObject json = new JSONObject(response);
            JSONObject weatherCondition = json.getJSONObject("weatherCondition");
            JSONObject description = weatherCondition.getJSONObject("description");
            JSONObject temperature = json.getJSONObject("temperature");
            JSONObject historyHigh = json.getJSONObject("currentConditionsHistory").getJSONObject("maxTemperature");
            JSONObject historyLow = json.getJSONObject("currentConditionsHistory").getJSONObject("minTemperature");

            double tempValue = temperature.getDouble("degrees");
            StringBuilder tempBuilder = new StringBuilder();
            tempBuilder.append(new BigDecimal(tempValue).setScale(0, RoundingMode.HALF_UP));
            tempBuilder.append(isCelsius ? this.celsiusUnit : this.fahrenheitUnit);
            result.temperature = tempBuilder.toString();

            result.humidity = json.getInt("relativeHumidity") + "%";

            String iconBaseUri = weatherCondition.getString("iconBaseUri");
            int lastSlash = iconBaseUri.lastIndexOf("/");
            if (lastSlash >= 0) {
                StringBuilder uriBuilder = new StringBuilder();
                uriBuilder.append("android.resource://");
                uriBuilder.append(context.getPackageName());
                uriBuilder.append("/drawable/gw_");
                uriBuilder.append(iconBaseUri.substring(lastSlash + 1));
                result.iconUrl = uriBuilder.toString();
            }

            double maxValue = historyHigh.getDouble("degrees");
            result.highTemperature = new BigDecimal(maxValue).setScale(0, RoundingMode.HALF_UP).toString();

            double minValue = historyLow.getDouble("degrees");
            result.lowTemperature = new BigDecimal(minValue).setScale(0, RoundingMode.HALF_UP).toString();

            result.conditionText = description.getString("text");

            result.fetchedAt = LocalDateTime.now();
            CachedForecast newCache = new CachedForecast(location, result);
            cachedWeather = newCache;

            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            result.errorMessage = context.getResources().getString(R.string.retrieve_data_failed);
            result.errorCode = 3;
            return result;
        } catch (ErrorCodeException e) {
            int errorCode = e.errorCode;
            if (errorCode == 429) {
                result.errorMessage = context.getResources().getString(R.string.error_temporary_out_of_service);
            } else {
                StringBuilder errMsgBuilder = new StringBuilder();
                errMsgBuilder.append(context.getResources().getString(R.string.http_status_error));
                errMsgBuilder.append(errorCode);
                result.errorMessage = errMsgBuilder.toString();
            }
            result.errorCode = errorCode;
            return result;
        } catch (SocketTimeoutException e) {
            result.errorMessage = context.getResources().getString(R.string.network_timeout);
            result.errorCode = 2;
            return result;
        }
    }

    @Override
    public final void setFetchState(int state) {
        fetchState = state;
    }
}
