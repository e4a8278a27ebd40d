package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblavel.lockscreen.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.Temporal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WeatherFetcher extends WidgetConfig {
	public final String assetBasePath;
	public final String areaCode;
	public final SharedPreferences preferences;
	public static String countryCode = null;
	public static CachedForecast cachedLocation;

	// Loads the daily forecast from the HKO open data service, optionally
	// preceded by the current weather for the given location.
    public final ArrayList fetchForecasts(Context context, Vector2D location) throws InterruptedException {
		String baseUrl = "https://data.weather.gov.hk/weatherAPI/opendata/weather.php?dataType=fnd&lang=en";
		String line;
		ArrayList ret = new ArrayList();
		if (isNetworkConnected(context)) {
			HttpURLConnection conn = null;
			String json = null;
			// Up to two attempts; any failure other than an interrupt is retried
			for (int j = 0; j < 2; j++) {
				try {
					URL url = new URL(baseUrl);
					conn = (HttpURLConnection) url.openConnection();
					conn.setRequestMethod("GET");
					conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.105 Mobile Safari/537.36");
					conn.setConnectTimeout(3000);
					conn.setReadTimeout(3000);
					int respcode = conn.getResponseCode();
					if (respcode == 200 || respcode == 201) {
			            BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
			            StringBuilder response = new StringBuilder();
			            while ((line = rd.readLine()) != null)
							response.append(line.trim());
						rd.close();
						json = response.toString();
						break;
					}
				} catch (SocketException | SocketTimeoutException e) {
					e.getMessage();
				} catch (IOException e) {
					// An interrupt surfaced as an IOException is turned into InterruptedException
					// so the caller stops instead of retrying.
					if ("thread interrupted".equals(e.getMessage()))
						throw new InterruptedException();
					else
						e.getMessage();
				} finally {
					if (conn != null)
						conn.disconnect();
				}
			}

			try {
				if (json != null) {
					if (showCurrentWeather) {
						ArrayList locationList = getNearestLocations(newLocation(location.latitude, location.longitude));
						DailyForecast forecast = getHongKongCurrentWeather(context, areaCode, locationList);

						// A remote icon URL is replaced by the local asset of the same file name
						if (!forecast.isError()) {
							String result = forecast.icon;
							String name = null;
							String domain = "https://";
							// For example, ".../icons/pic50.png" gives the name "pic50".
							if (result.startsWith(domain)) {
								int j = result.lastIndexOf('/');
								if (j >= 0) {
									int k = result.indexOf('.', j);
									if (k >= 0)
										name = result.substring(j + 1, k);
								}
								forecast.icon = assetBasePath + name;
							}
						}

						ret.add(forecast);
					}

					// Index 0 is always the current weather slot, so an empty placeholder keeps
					// daily forecasts starting at index 1.
					if (ret.size() == 0)
						ret.add(new DailyForecast());
					JSONObject obj = new JSONObject(json);

					JSONArray responseArray =  obj.getJSONArray("weatherForecast");
					for (int i = 0; i < responseArray.length(); i++) {
						JSONObject mainObj = responseArray.getJSONObject(i);
						// The forecast date arrives as eight digits with no separators; each day
						// is stored at midnight local time.
						LocalDate localDate = LocalDate.parse(mainObj.getString("forecastDate"), DateTimeFormatter.ofPattern("yyyyMMdd"));
						LocalDateTime ldt = localDate.atStartOfDay();
						// Temperatures are read as whole numbers; a missing field raises
						// JSONException, which appends a failure entry after any days already
						// added.
						String tempMax = "" + mainObj.getJSONObject("forecastMaxtemp").getInt("value");
						String tempMin = "" + mainObj.getJSONObject("forecastMintemp").getInt("value");
						// The numeric icon code maps to a local asset, for example code 51 gives
						// assetBasePath + "pic51".
						String icon = assetBasePath + "pic" + mainObj.getInt("ForecastIcon");
						ret.add(new DailyForecast(ldt, icon, tempMin, tempMax));
					}
				} else
					throw new SocketTimeoutException();
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
				ret.add(new DailyForecast(context.getResources().getString(R.string.network_timeout)));
			} catch (JSONException e) {
				e.printStackTrace();
				ret.add(new DailyForecast(context.getResources().getString(R.string.retrieve_data_failed)));
			}
		} else
			ret.add(new DailyForecast(context.getResources().getString(R.string.network_disconnected)));
		return ret;
	}

	// Looks up the device's approximate location from its IP address;
	// a found location is cached for three hours.
	public final Vector2D fetchIpLocation(Context context) {
		// The cache is static and shared by all instances: first holds the fetch time and second
		// the location, reused for under 10800 seconds.
		if (cachedLocation != null && Duration.between((Temporal) cachedLocation.first, LocalDateTime.now()).getSeconds() < 60 * 60 * 3)
			return (Vector2D) cachedLocation.second;
		String line;
		Vector2D ret = null;
		if (isNetworkConnected(context)) {
			try {
				String longitude = null;
				String latitude = null;
				HttpURLConnection connection = null;
				// Without a purchase token and with country code "id", the keyless service is
				// used; otherwise the key from preferences or its default is used.
				String apiService = preferences.getString("purchase_token", "").isEmpty() ?
						("id".equals(countryCode) ? null : CommonUtils.decryptBase64Xor(preferences.getString("APIKey_IPGeolocation", "JqmAdwM6mo/kon4xb3U9GFl/aQL1fxITieEPPd+tZB3="))) :
						CommonUtils.decryptBase64Xor(preferences.getString("APIKey_IPGeolocation", "c6FAchMvaMnr0gsds4Sbp3K/k+O77tMbFjEBPSHvA0o="));
				String urlString = apiService == null ?
						"https://ipapi.co/json/" :
						"https://api.ipgeolocation.io/ipgeo?apiKey=".concat(apiService);
				// Once the fallback service is chosen, the remaining attempt also uses it.
				for (int i = 0; i < 2; i++) {
					try {
						URL url = new URL(urlString);
						connection = (HttpURLConnection) url.openConnection();
						connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.105 Mobile Safari/537.36");
						connection.setConnectTimeout(3000);
						connection.setReadTimeout(3000);
						int respcode = connection.getResponseCode();
						if (respcode == 200 || respcode == 201) {
							BufferedReader rd = new BufferedReader(new InputStreamReader(connection.getInputStream(), "utf-8"));
							StringBuilder response = new StringBuilder();
							while ((line = rd.readLine()) != null)
								response.append(line.trim());
							rd.close();

							JSONObject json = new JSONObject(response.toString());
							// The top-level coordinates and the nested "location" object are the
							// two response shapes handled.
							if (json.has("longitude") && json.has("latitude")) {
								longitude = "" + json.opt("longitude");
								latitude = "" + json.opt("latitude");
								break;
							} else if (json.has("location")) {
								json = json.getJSONObject("location");
								longitude = "" + json.opt("longitude");
								latitude = "" + json.opt("latitude");
								break;
							}
						} else if (respcode != 429)
							// retry the same service
							continue;
					} catch (SocketException | SocketTimeoutException e) {
						e.getMessage();
					}
					// Rate limited, unreachable or without coordinates: switch to the fallback service
					urlString = "https://api.country.is/?fields=location";
				}
				if (longitude != null && latitude != null) {
					// Vector2D takes latitude first; an unparsable value is caught below and null
					// is returned.
					ret = new Vector2D(Double.parseDouble(latitude), Double.parseDouble(longitude));
					// Only a successful lookup refreshes the cache, so a failure is retried on the
					// next call.
					cachedLocation = new CachedForecast(LocalDateTime.now(), ret);
				}
			} catch (Exception e) {
				e.getMessage();
				// An interrupt is reported to Guard and yields no location.
				if ("thread interrupted".equals(e.getMessage())) {
					Guard.onThreadInterrupted();
					ret = null;
				}
			}
		}
		return ret;
    }
}
