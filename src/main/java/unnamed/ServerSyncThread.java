/*
 * A background thread that calls servers for SettingsActivity and writes the results into its
 * preferences. Type 0 posts device details and rewrites the returned data-source entries for this
 * device. It then stores them along with the features, search URL, holiday description and any
 * differing country, notifies the activity, and starts a type 1 thread if the reply names a
 * calendar. Every other type fetches a holiday calendar and stores one entry per day under keys
 * suffixed with the country. Both branches make at most two attempts and end quietly on failure.
 */
package unnamed;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.text.format.DateFormat;

import com.oblavel.lockscreen.SettingsActivity;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.SocketTimeoutException;
import java.time.LocalDate;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ServerSyncThread extends Thread {
    /**
     * Value 0 runs registration; every other value runs the holiday fetch.
     */
    public final byte type;
    /**
     * For registration this is the install id sent to the server; for the holiday fetch it carries
     * the calendar id taken from the registration reply.
     */
    public final String instanceId;
    /**
     * Sent with the registration request, compared with the country the server reports, and used
     * as the suffix of the stored holiday keys.
     */
    public final String country;
    public final SettingsActivity activity;

    public ServerSyncThread(SettingsActivity settingsActivity, String str, String str2, byte b) {
        this.type = b;
        this.instanceId = str;
        this.country = str2;
        this.activity = settingsActivity;
    }

    @Override
    public final void run() {
        String str = this.instanceId;
        String str2 = this.country;
        SettingsActivity settingsActivity = this.activity;
        switch (this.type) {
            case 0: {
                // Registers this install and stores the data sources and features sent back
                String language = Resources.getSystem().getConfiguration().getLocales().get(0).toLanguageTag();
                ConcurrentHashMap cache = SettingsActivity.sharedCache;
                JSONObject request = new JSONObject();
                new Date().getTime();
                try {
                    request.put("instance_id", str);
                    request.put("country", str2);
                    request.put("brand", Build.BRAND);
                    request.put("language", language);
                    request.put("model", Build.MODEL);
                    request.put("sdk", Build.VERSION.SDK_INT);
                    request.put("version", "2.27.6");
                    // Stays null when both attempts time out, which skips all parsing and writing
                    // below.
                    String response = null;
                    // Up to two attempts; only timeouts are retried
                    for (int attempt = 0; attempt < 2; attempt++) {
                        try {
                            HttpRequest connection = HttpRequest.connect("https://app-backend.example/api/register");
                            HttpRequest.Settings settings = connection.request;
                            settings.ignoreContentType = true;
                            ParamChecks.notNull(2, "method");
                            settings.method = 2;
                            String body = request.toString();
                            // The whole request JSON is sent as the body.
                            connection.request.requestBody = body;
                            response = connection.execute().body();
                            cache = SettingsActivity.sharedCache;
                            break;
                        } catch (SocketTimeoutException | UncheckedIOException e) {
                            cache = SettingsActivity.sharedCache;
                            e.getMessage();
                        }
                    }
                    if (!(response == null || response.isEmpty())) {
                        boolean showHumidity;
                        JSONObject config = new JSONObject(response);
                        JSONArray dataSources = config.getJSONArray("data_sources");
                        // Entries are edited in place inside config, so the changes reach
                        // preferences when config is serialized after the loop.
                        for (int i = dataSources.length() - 1; i >= 0; i--) {
                            JSONObject dataSource = dataSources.getJSONObject(i);
                            // Each entry is stamped with the current time in milliseconds.
                            dataSource.put("create_time", new Date().getTime());
                            String sourceType = dataSource.getString("type");
                            String fontSize = dataSource.optString("font_size");
                            String styleKey = dataSource.optString("style_key");
                            // An entry with no font_size gets FontCache.defaultTag.
                            if (fontSize.isEmpty()) {
                                dataSource.put("font_size", FontCache.defaultTag);
                            }
                            if (sourceType.equals("Clock")) {
                                // Use the 12-hour variants of the clock styles when the device is not in 24-hour mode
                                if (!DateFormat.is24HourFormat(settingsActivity)) {
                                    if (styleKey.equals("LTimeDate")) {
                                        dataSource.put("style_key", "LTime12Date");
                                    } else if (styleKey.equals("LTime-2Date")) {
                                        dataSource.put("style_key", "LTime12-2Date");
                                    } else if (styleKey.equals("Time24-2")) {
                                        dataSource.put("style_key", "Time12-2");
                                    } else if (styleKey.equals("Time|Date")) {
                                        dataSource.put("style_key", "Time12|Date");
                                    }
                                }
                            } else if (sourceType.equals("Weather")) {
                                if (styleKey.equals("TH_WeatherAPI")) {
                                    dataSource.put("style_key", "TH_OpenWeather4");
                                }
                                // An install_version above 20270 turns humidity off; a missing key
                                // reads as 0, so older or unknown installs keep humidity shown.
                                if (settingsActivity.preferences.getInt("install_version", 0) > 20270) {
                                    showHumidity = false;
                                } else {
                                    showHumidity = true;
                                }
                                dataSource.put("show_humidity", showHumidity);
                            } else if (sourceType.equals("Notification")) {
                                // Notification entries always get show_private set to false,
                                // whatever the server sent.
                                dataSource.put("show_private", false);
                            }
                        }
                        JSONArray features = config.getJSONArray("features");
                        String calendarId = config.optString("calendar_language_country");
                        String holidayDescription = config.optString("calendar_holiday_description");
                        String searchUrl = config.optString("search_url");
                        // The country is lowercased with Locale.US so the result does not depend
                        // on the device language, and it is saved together with the static field
                        // only when it differs from the requested country, ignoring case.
                        String ipCountry = config.optString("country").toLowerCase(Locale.US);
                        SharedPreferences.Editor edit = settingsActivity.preferences.edit();
                        // The full reply, with the edited data sources, is stored under
                        // data_sources, and the features array is also stored on its own.
                        edit.putString("data_sources", config.toString());
                        // The search URL and holiday description are written only when present, so
                        // values saved earlier survive a reply that omits them.
                        if (!searchUrl.isEmpty()) {
                            edit.putString("new_search_url", searchUrl);
                        }
                        if (!holidayDescription.isEmpty()) {
                            edit.putString("calendar_holiday_description", holidayDescription);
                        }
                        if (!str2.equalsIgnoreCase(ipCountry)) {
                            edit.putString("ip_country", ipCountry);
                            SettingsActivity.ipCountry = ipCountry;
                        }
                        edit.putString("features", features.toString());
                        // apply() writes in the background, and onServerConfigUpdated is then
                        // called on this worker thread, not the main thread.
                        edit.apply();
                        settingsActivity.onServerConfigUpdated();
                        if (!calendarId.isEmpty()) {
                            // The calendar id goes in the instance-id slot with the same country,
                            // so the holiday fetch runs on a new thread after this one has
                            // finished its work.
                            new ServerSyncThread(settingsActivity, calendarId, str2, (byte) 1).start();
                            return;
                        }
                    }
                } catch (HttpStatusException e) {
                    cache = SettingsActivity.sharedCache;
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
                return;
            }
            default: {
                // Loads the public holidays of the given calendar and stores them per country
                String key = ApiKeyProvider.get("");
                // The request URL is built from the calendar id and the key returned by
                // ApiKeyProvider.
                String url = Utils.concat(new StringBuilder("https://www.googleapis.com/calendar/v3/calendars/"), str,
                        "%23holiday%40group.v.calendar.google.com/events?key=", key);
                if ("".equalsIgnoreCase(str2) && str.startsWith("")) {
                    url = ""
                            .concat(key);
                }
                ConcurrentHashMap cache;
                try {
                    String response = null;
                    for (int attempt = 0; attempt < 2; attempt++) {
                        try {
                            HttpRequest connection = HttpRequest.connect(url);
                            HttpRequest.Settings settings = connection.request;
                            settings.ignoreContentType = true;
                            ParamChecks.notNull(1, "method");
                            settings.method = 1;
                            response = connection.execute().body();
                            cache = SettingsActivity.sharedCache;
                            break;
                        } catch (SocketTimeoutException | UncheckedIOException e) {
                            cache = SettingsActivity.sharedCache;
                            e.getMessage();
                        }
                    }
                    if (!(response == null || response.isEmpty())) {
                        JSONObject calendar = new JSONObject(response);
                        String calendarName = calendar.getString("summary");
                        JSONArray items = calendar.getJSONArray("items");
                        JSONArray holidays = new JSONArray();
                        LocalDate.now();
                        // Each event expands to one entry per day; an event whose end date is
                        // three days after its start yields three entries.
                        for (int i = 0; i < items.length(); i++) {
                            JSONObject item = items.getJSONObject(i);
                            JSONObject start = item.getJSONObject("start");
                            String holidayName = item.getString("summary");
                            item.optString("description");
                            String startDate = start.optString("date");
                            String endDate = item.getJSONObject("end").optString("date");
                            LocalDate date = LocalDate.parse(startDate);
                            LocalDate end = LocalDate.parse(endDate);
                            // One entry per day; the end date is exclusive
                            while (date.isBefore(end)) {
                                JSONObject holiday = new JSONObject();
                                holiday.put("date", date.toString());
                                holiday.put("name", holidayName);
                                cache = SettingsActivity.sharedCache;
                                date.toString();
                                holidays.put(holiday);
                                date = date.plusDays(1);
                            }
                        }
                        // All three keys are suffixed with the country, and the holiday list
                        // replaces the one stored before rather than being merged into it.
                        settingsActivity.preferences.edit().putString("official_holiday_name_" + str2, holidays.toString()).putString("official_holiday_calendar_name_" + str2, calendarName).putLong("official_holiday_load_time_" + str2, new Date().getTime()).apply();
                    }
                } catch (HttpStatusException e) {
                    cache = SettingsActivity.sharedCache;
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }
}
