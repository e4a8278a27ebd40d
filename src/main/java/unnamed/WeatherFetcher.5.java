package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblavel.lockscreen.InformationDisplayActivity;
import com.oblavel.lockscreen.R;
import com.oblavel.lockscreen.SettingsActivity;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class renders current weather or a forecast, choosing the source from type, source and
 * provider.
 */
public final class WeatherFetcher extends WidgetConfig {

    public static HashMap namelist;
    public final String areaCode;
    public final SharedPreferences preferences;
    public static String countryCode = null;
    /**
     * This list is consulted only by the OpenWeather branch, to decide on fetchCurrentWeather for
     * preview and CustomWeather.
     */
    public static final List countryCodes = Arrays.asList("at", "au", "ca", "de", "fr", "gb", "it", "ja", "gr", "pl", "tr", "my", "sg", "us", "hk", "tw", "tr", "in", "vn");

    /**
     * These strings are overwritten by buildContent for right-to-left layouts.
     */
    public String celsiusUnit = "°C";
    public String fahrenheitUnit = "°F";
    public String percentUnit = "%";

    @Override
    public final RenderResult buildContent(Context contextref, LocalDateTime now) throws InterruptedException {
        String typeName = this.type;
        // A missing type yields a failed result with one empty argument, before any location
        // lookup or network call.
        if (typeName == null || typeName.isEmpty()) {
            List<String> args = Arrays.asList("");
            return new RenderResult(false, "$1", args);
        }

        List<String> patternArgs;
        Vector2D location;
        boolean retrieving;

        // A saved location wins. Otherwise the shared "location" entry is used. retrieving means
        // no fix has been published yet, not that lookup failed.
        LocationInfo saved = savedLocation;
        if (saved == null) {
            ConcurrentHashMap locationStatus = InformationDisplayActivity.locationStatus;
            if (!locationStatus.containsKey("location")) {
                location = null;
                retrieving = true;
            } else {
                location = (Vector2D) locationStatus.get("location");
                retrieving = false;
            }
        } else {
            location = new Vector2D(saved.latitude, saved.longitude);
            retrieving = false;
        }

        Objects.toString(location);
        SharedPreferences prefs = this.preferences;

        // A fix within 0.00001 of (0, 0) counts as missing. For example, (0.000003, 0.000004) lies
        // 0.000005 from the origin and takes the backup path.
        boolean fix = location == null
                || Math.sqrt((location.y - 0.0) * (location.y - 0.0) + (location.x - 0.0) * (location.x - 0.0)) < 0.00001;
        if (fix) {
            Vector2D backup;
            // A cached "last_location" JSON with "lat" and "long" is preferred. Malformed JSON
            // leaves backup null instead of throwing. An IP lookup runs only when nothing is
            // cached.
            if (prefs.contains("last_location")) {
                String sn = prefs.getString("last_location", "{}");
                try {
                    JSONObject json = new JSONObject(sn);
                    backup = new Vector2D(json.getDouble("lat"), json.getDouble("long"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    backup = null;
                }
            } else {
                backup = fetchIpLocation(contextref);
            }

            // Fail at once only when no fix is pending. While retrieving, the wait below still
            // gets its chance even if there is no backup.
            if (backup == null && !retrieving) {
                String defaultInvalidLocation = contextref.getResources().getString(R.string.retrieve_location_failed);
                patternArgs = Arrays.asList(defaultInvalidLocation);
                return new RenderResult(false, "<small>$1</small>", patternArgs);
            }
            if (retrieving) {
                // wait up to two seconds for a location fix
                for (int trials = 0; trials < 2; ++trials) {
                    ConcurrentHashMap locationStatus = InformationDisplayActivity.locationStatus;
                    if (!locationStatus.containsKey("location")) Thread.sleep(1000L);
                    else location = (Vector2D) locationStatus.get("location");
                }
            }

            // A location still missing or near zero after the wait falls back to backup. With no
            // backup either, the failure message is returned.
            if (location == null
                    || Math.sqrt((location.y - 0.0) * (location.y - 0.0) + (location.x - 0.0) * (location.x - 0.0)) < 0.00001) {
                if (backup == null) {
                    patternArgs = Arrays.asList(contextref.getResources().getString(R.string.retrieve_location_failed));
                    return new RenderResult(false, "<small>$1</small>", patternArgs);
                }
                location = backup;
            }
        }

        double lon = location.y;
        double lat = location.x;
        String M3 = CommonUtils.getLanguageCode();
        // Only a countryCode of exactly "us" selects non-metric units. A null countryCode stays
        // metric.
        boolean isoUnit = !"us".equals(countryCode);
        // Layout direction 1 is right-to-left. These units are instance fields and are never reset
        // here, so once switched they stay switched for this object.
        boolean lang = (1 == contextref.getResources().getConfiguration().getLayoutDirection());
        if (lang) {
            celsiusUnit = "°";
            fahrenheitUnit = "°";
            percentUnit = "٪";
        }
        List<WeatherInfo> weatherLst2;
        WeatherInfo weather;
        String cityName;
        String pattern;
        List<String> args;

        // Forecast types return the list result directly, with no city or HTML formatting. A
        // single error element is the failure convention. For HKO, that triggers a retry through
        // fetchForecasts.
        if (this.type.startsWith("Forecast")) {
            if (this.type.endsWith("HKO")) {
                weatherLst2 = fetchHkoForecast(contextref, location);
                if (weatherLst2.size() == 1 && (weatherLst2.get(0)).isError())
                    weatherLst2 = fetchForecasts(contextref, location);
            } else if (this.type.contains("OpenWeather"))
                weatherLst2 = fetchForecast(contextref, location, isoUnit);
            else if (this.type.contains("GoogleWeather"))
                weatherLst2 = fetchGoogleForecast(contextref, location, isoUnit, M3);
            else weatherLst2 = loadForecast(contextref, location, isoUnit);

            // The same single error element convention applies to every forecast source.
            if (weatherLst2.size() == 1 && (weatherLst2.get(0)).isError()) {
                patternArgs = Arrays.asList(weatherLst2.get(0).error);
                return new RenderResult(false, "<small>$1</small>", patternArgs);
            } else {
                return new RenderResult(weatherLst2);
            }
        }

        boolean fix2 = "HKO".equals(source) || "HKO2".equals(source) || this.type.endsWith("HKO");
        if (fix2) {
            List<String> values = getNearestLocations(newLocation(lat, lon));

            // An empty nearest list means the location is outside Hong Kong coverage.
            if (values.size() == 0) {
                patternArgs = Arrays.asList(contextref.getString(R.string.not_inside_hk));
                return new RenderResult(false, "<small>$1</small>", patternArgs);
            }

            cityName = values.get(0);
            // namelist must hold an entry for the nearest location when the language is zh_tw or
            // zh_cn. Otherwise the field access on the null lookup throws NullPointerException.
            if (M3.equals("zh_tw")) {
                cityName = ((NameTranslation) namelist.get(values.get(0))).traditional;
            } else if (M3.equals("zh_cn")) {
                cityName = ((NameTranslation) namelist.get(values.get(0))).simplified;
            }

            // Humidity is fetched separately and replaces weather.detail only when showSecondary
            // is set and the value is non-null.
            String humidity = fetchHumidity(contextref, values);

            weather = getHongKongCurrentWeather(contextref, this.areaCode, values);
            if (weather.isError()) {
                patternArgs = Arrays.asList(weather.error);
                return new RenderResult(false, "<small>$1</small>", patternArgs);
            }

            String prefix;
            String name;
            // With a non-empty type, not compact, not L2TH, not preview and not CustomWeather, no
            // city prefix is shown. Otherwise a cached name is looked up only for HKO2 or L2TH.
            if (!this.type.isEmpty() && !compact && !this.type.startsWith("L2TH") && !this.type.contains("PREVIEW")
                    && !"CustomWeather".equals(this.type)) {
                prefix = "";
                name = null;
            } else {
                if (!"HKO2".equals(source) && !this.type.startsWith("L2TH")) {
                    name = null;
                } else {
                    // This is the cached city name key. For example, M3 "en" with lat 22.3 and lon
                    // 114.17 gives "cityen 22.300,114.170". Locale.ENGLISH keeps the decimal point
                    // fixed. The "." prefixed key is the second lookup, then the nearest location
                    // name.
                    String key = String.format(Locale.ENGLISH, "city%s %.3f,%.3f", M3, lat, lon);
                    name = prefs.getString(key, prefs.getString("." + key, ""));
                }
                if (name == null || name.isEmpty()) name = cityName;
                prefix = StringUtils.concat3("<small>", name, "</small> ");
            }

            pattern = prefix.concat(weather.text);
            if (this.showSecondary) {
                if (humidity != null) weather.detail = humidity;
                pattern = StringUtils2.append(pattern, " ").append(weather.detail).toString();
            }

            // The fragment after # is kept inside the src string. TH2 layouts use #2xSIZE and text
            // images use #TEXTSIZE.
            pattern = StringUtils.appendParts(StringUtils2.append(pattern, " <img src=\""), weather.icon, "#1xSIZE\">");
            if (weather.extra != null && showExtra)
                pattern = StringUtils.appendParts(StringUtils2.append(pattern, " <small>"), weather.extra, "</small>");
            // The range uses element 1 of the Hong Kong forecast fetched with a null location, so
            // it needs more than one element. high and low are copied into weather so the TH2
            // label below can show them.
            if (this.showRange) {
                List<WeatherInfo> weatherLst = fetchHkoForecast(contextref, null);
                if (weatherLst.size() > 1) {
                    WeatherInfo weather2 = weatherLst.get(1);
                    if (!weather2.isError()) {
                        weather.high = weather2.high;
                        weather.low = weather2.low;
                        pattern = StringUtils.appendParts(StringUtils2.append(pattern, " <small>↓").append(weather.high).append("°↑"),
                                weather.low, "°</small>");
                    }
                }
            }

            // Non-preview output uses "HTML". TH2 returns [combined HTML, icon, label, extra] and
            // other types return [pattern, icon]. Preview and CustomWeather get positional $1 to
            // $7 arguments instead.
            if (!this.type.contains("PREVIEW") && !"CustomWeather".equals(this.type)) {
                String icon = weather.icon;
                if (this.type.startsWith("TH2")) {
                    String result = StringUtils.concat3("<img src=\"", icon, "#2xSIZE\">");
                    String label = weather.text;
                    if (this.showRange) {
                        if (this.showSecondary)
                            label = StringUtils2.append(label, " ").append(weather.detail).toString();
                        label = StringUtils.appendParts(StringUtils2.append(label, "|↓").append(weather.high).append("°↑"), weather.low, "°");
                    } else if (this.showSecondary) label = StringUtils2.append(label, "|").append(weather.detail).toString();

                    List<String> pairs = Arrays.asList(
                            StringUtils.concat3(result, " ", StringUtils.concat3("<img src=\"text://", label, "#TEXTSIZE\">")),
                            weather.icon, label, weather.extra);
                    return new RenderResult(true, "HTML", pairs);
                }
                List<String> pairs = Arrays.asList(pattern, icon);
                return new RenderResult(true, "HTML", pairs);
            }
            args = Arrays.asList(name, weather.text, weather.detail, weather.high, weather.low, weather.extra, weather.icon);
            return new RenderResult(true, "$1$2$3$4$5$6$7", args);
        }
        if ("cwb.gov.tw".equals(this.source) || this.type.endsWith("cwb.gov.tw")) {
            String cwd = fetchNearestStation(contextref, location);
            if (cwd == null) {
                cityName = contextref.getResources().getString(R.string.retrieve_data_failed);
                patternArgs = Arrays.asList(cityName);
                return new RenderResult(false, "<small>$1</small>", patternArgs);
            }

            weather = fetchCwaWeather(contextref, cwd);
            if (weather.isError()) {
                patternArgs = Arrays.asList((weather).error);
                return new RenderResult(false, "<small>$1</small>", patternArgs);
            }
            // Here the city name comes from the weather response, never from preferences.
            cityName = weather.name;

            pattern = (!this.type.isEmpty() && !compact ? "" : StringUtils.concat3("<small>", cityName, "</small> "))
                    .concat(weather.text);
            if (this.showSecondary) pattern = StringUtils2.append(pattern, " ").append(weather.detail).toString();

            String icon = weather.icon;
            // A null icon becomes "" here, so the returned lists carry an empty string rather than
            // null. extra is treated the same way below.
            if (icon != null) pattern = StringUtils.concat4(pattern, " <img src=\"", icon, "#1xSIZE\">");
            else icon = "";
            String extra = weather.extra;
            if (extra != null) {
                if (showExtra) pattern = StringUtils.concat4(pattern, " <small>", extra, "</small>");
            } else extra = "";
            if (this.showRange && weather.high != null && weather.low != null) {
                pattern = StringUtils.appendParts(StringUtils2.append(pattern, " <small>↓").append(weather.high).append("°↑"),
                        weather.low, "°</small>");
            }
            if (!this.type.contains("PREVIEW") && !"CustomWeather".equals(this.type)) {
                if (this.type.startsWith("TH2")) {
                    String imgUrl = StringUtils.appendParts(new StringBuilder("<img src=\""), weather.icon, "#2xSIZE\">");
                    String label = weather.text;
                    if (this.showRange) {
                        if (this.showSecondary)
                            label = StringUtils2.append(label, " ").append(weather.detail).toString();
                        label = StringUtils.appendParts(StringUtils2.append(label, "|↓").append(weather.high).append("°↑"), weather.low, "°");
                    } else if (this.showSecondary) label = StringUtils2.append(label, "|").append(weather.detail).toString();
                    imgUrl = StringUtils.concat3(imgUrl, " ", StringUtils.concat3("<img src=\"text://", label, "#TEXTSIZE\">"));
                    List<String> pairs = Arrays.asList(imgUrl, icon, label, extra);
                    return new RenderResult(true, "HTML", pairs);
                }
                List<String> pairs = Arrays.asList(pattern, icon);
                return new RenderResult(true, "HTML", pairs);
            }
            args = Arrays.asList(cityName, weather.text, weather.detail, weather.high, weather.low, extra, icon);
            return new RenderResult(true, "$1$2$3$4$5$6$7", args);
        }

        if (this.type.contains("OpenWeather") || "OpenWeather".equals(this.provider)) {
            // Java's && binds tighter than ||, so fetchCurrentWeather runs when showRange is set,
            // or when a preview/CustomWeather type meets a selected country in countryCodes.
            // Otherwise, or when that call returned HTTP 429 (too many requests), fetchWeather2
            // supplies the weather.
            if (this.showRange || (this.type.contains("PREVIEW") || "CustomWeather".equals(this.type)) && countryCodes.contains(SettingsActivity.selectedCountry))
                weather = (WeatherInfo) fetchCurrentWeather(contextref, location, isoUnit).get(0);
            else weather = null;
            if (weather == null || weather.httpCode == 429) {
                weather = fetchWeather2(contextref, location, isoUnit);
            }
            if (weather.isError()) {
                patternArgs = Arrays.asList((weather).error);
                return new RenderResult(false, "<small>$1</small>", patternArgs);
            }

            String prefix;
            if (!this.type.isEmpty() && !compact && !this.type.contains("PREVIEW") && !"CustomWeather".equals(this.type)) {
                prefix = "";
                cityName = null;
            } else {
                LocationInfo savedInfo = savedLocation;
                if (savedInfo != null) cityName = savedInfo.name;
                else {
                    // A cached city name is consulted only for OpenWeather2/3/4, preview and
                    // CustomWeather. Other types use weather.name directly.
                    if (this.type.endsWith("OpenWeather2") || this.type.endsWith("OpenWeather3") || this.type.endsWith("OpenWeather4") || this.type.contains("PREVIEW") || "CustomWeather".equals(this.type)) {
                        String key = String.format(Locale.ENGLISH, "city%s %.3f,%.3f", M3, lat, lon);
                        cityName = prefs.getString(key, prefs.getString("." + key, ""));
                    } else cityName = "";

                    if (cityName.isEmpty()) cityName = weather.name;
                }
                prefix = StringUtils.concat3("<small>", cityName, "</small> ");
            }

            pattern = prefix.concat(weather.text);
            if (this.showSecondary) pattern = StringUtils2.append(pattern, " ").append(weather.detail).toString();
            String minImgUrl;
            String imgUrl;
            String icon = weather.icon;
            if (icon != null && !icon.isEmpty()) {
                if (this.type.endsWith("OpenWeather")) {
                    minImgUrl = weather.icon;
                    imgUrl = "";
                } else if (this.type.endsWith("OpenWeather2")) {
                    minImgUrl = weather.icon2;
                    imgUrl = "";
                } else if (!this.type.endsWith("OpenWeather3")) {
                    if (this.type.endsWith("OpenWeather4")) {
                        imgUrl = weather.icon4;
                        minImgUrl = StringUtil.concat("text://", imgUrl);
                    } else {
                        imgUrl = "";
                        minImgUrl = "";
                    }
                } else {
                    minImgUrl = weather.icon3;
                    imgUrl = "";
                }

                if (imgUrl != null && !imgUrl.isEmpty()) {
                    // A symbolMode of 0 inserts the symbol text as is. Any other mode wraps it as
                    // a text image sized by #SYMBOLSIZE.
                    if (symbolMode == 0)
                        pattern = StringUtils.concat3(pattern, " ", imgUrl);
                    else
                        pattern = StringUtils.concat4(pattern, " <img src=\"text://", imgUrl, "#SYMBOLSIZE\">");
                } else if (minImgUrl != null && !minImgUrl.isEmpty())
                    pattern = StringUtils.concat4(pattern, " <img src=\"", minImgUrl, "#1xSIZE\">");
            } else {
                imgUrl = "";
                minImgUrl = "";
            }

            String extra = weather.extra;
            if (extra != null) {
                if (extra != null) {
                    // The first character is title-cased, so "light rain" becomes "Light rain". An
                    // empty string is left as is.
                    int length = extra.length();
                    if (length != 0) {
                        extra = new StringBuilder(length).append(Character.toTitleCase(extra.charAt(0)))
                                .append(extra.substring(1)).toString();
                    }
                }
                if (showExtra) pattern = StringUtils.concat4(pattern, " <small>", extra, "</small>");
            } else extra = "";
            if (this.showRange && weather.high != null && weather.low != null) {
                pattern = StringUtils.appendParts(StringUtils2.append(pattern, " <small>↓").append(weather.high).append("°↑"),
                        weather.low, "°</small>");
            }
            if (!this.type.contains("PREVIEW") && !"CustomWeather".equals(this.type)) {
                if (this.type.startsWith("TH2")) {
                    String label = weather.text;
                    if (this.showRange) {
                        if (this.showSecondary)
                            label = StringUtils2.append(label, " ").append(weather.detail).toString();
                        label = StringUtils.appendParts(StringUtils2.append(label, "|↓").append(weather.high).append("°↑"), weather.low, "°");
                    } else if (this.showSecondary) label = StringUtils2.append(label, "|").append(weather.detail).toString();
                    String textImg = StringUtils.concat3("<img src=\"text://", label, "#TEXTSIZE\">");

                    String head;
                    // The TH2 head prefers the symbol text, then the image, and falls back to
                    // empty. With an empty head, textImg is preceded by a single space.
                    if (imgUrl != null && !imgUrl.isEmpty())
                        head = StringUtils.concat3("<img src=\"text://", imgUrl, "#2xSYMBOLSIZE\">");
                    else if (minImgUrl != null && !minImgUrl.isEmpty())
                        head = StringUtils.concat3("<img src=\"", minImgUrl, "#2xSIZE\">");
                    else head = "";

                    List<String> pairs = Arrays.asList(StringUtils.concat3(head, " ", textImg), minImgUrl, label, extra);
                    return new RenderResult(true, "HTML", pairs);
                }
                List<String> pairs = Arrays.asList(pattern, minImgUrl);
                return new RenderResult(true, "HTML", pairs);
            }
            // These placeholders are filled from one weather result. CC and FF are both derived
            // from weather.text.
            if ("CustomWeather".equals(this.type)) {
                TemplateFiller filler = new TemplateFiller((byte) 0);
                filler.put("CC", toCelsius(weather.text));
                filler.put("FF", toFahrenheit(weather.text));
                filler.put("HH", weather.detail);
                filler.put("LL", cityName);
                filler.put("DD", extra);
                filler.put("II", "<img src=\"" + weather.icon + "\">");
                boolean contains = this.customFormat.contains("II");
                String format = this.customFormat;
                if (contains) {
                    // For widget placement, the image is dropped from the text format. Whichever
                    // of DD or LL comes last is also removed and returned as the fourth element.
                    // For example, "II CC LL" strips to "CC LL", LL is last, the text format
                    // becomes "CC" and the city name goes fourth. If neither is present, both
                    // lastIndexOf calls give -1 and the tag and fourth element are empty.
                    if (this.placement.startsWith("Widget")) {
                        String stripped = format.replace("II ", "").replace("II", "");
                        String tag;
                        if (stripped.lastIndexOf("DD") > stripped.lastIndexOf("LL")) {
                            cityName = extra;
                            tag = "DD";
                        } else if (stripped.lastIndexOf("LL") > stripped.lastIndexOf("DD")) {
                            tag = "LL";
                        } else {
                            cityName = "";
                            tag = "";
                        }
                        // " " plus the tag is removed first so its separating space goes too.
                        // String.replace removes every occurrence, not only the last one.
                        String textFormat = !tag.isEmpty() ? stripped.replace(" ".concat(tag), "").replace(tag, "") : stripped;
                        List<String> pairs = Arrays.asList(filler.fill(this.customFormat), weather.icon, filler.fill(textFormat), cityName);
                        return new RenderResult(true, "HTML", pairs);
                    }
                    List<String> pairs = Arrays.asList(filler.fill(this.customFormat), weather.icon);
                    return new RenderResult(true, "HTML", pairs);
                }
                List<String> pairs = Arrays.asList(filler.fill(format));
                return new RenderResult(true, "$1", pairs);
            }
            // OpenWeather extends the positional arguments to $10 with the three extra icon
            // variants.
            args = Arrays.asList(cityName, weather.text, weather.detail, weather.high, weather.low, extra, weather.icon, weather.icon2, weather.icon3, weather.icon4);
            return new RenderResult(true, "$1$2$3$4$5$6$7$8$9$10", args);
        } else if ("NationalWeatherService".equals(this.source) || this.type.endsWith("NationalWeatherService")) {
            weather = fetchNwsWeather(contextref, location);
            if (weather.isError()) {
                patternArgs = Arrays.asList((weather).error);
                return new RenderResult(false, "<small>$1</small>", patternArgs);
            }

            pattern = (!this.type.isEmpty() && !compact ? "" : StringUtils.appendParts(new StringBuilder("<small>"), weather.name, "</small> "))
                    .concat(weather.text);
            if (this.showSecondary) pattern = StringUtils2.append(pattern, " ").append(weather.detail).toString();
            String icon = weather.icon;
            String extra;
            if (icon != null) {
                pattern = StringUtils.concat4(pattern, " <img src=\"", icon, "#1xSIZE\">");
                extra = weather.extra;
                if (extra != null) {
                    if (showExtra) pattern = StringUtils.concat4(pattern, " <small>", extra, "</small>");
                } else extra = "";
            } else {
                extra = "";
                icon = "";
            }

            if (!this.type.contains("PREVIEW") && !"CustomWeather".equals(this.type)) {
                if (this.type.startsWith("TH2")) {
                    String label = weather.text;
                    if (this.showSecondary) label = StringUtils2.append(label, "|").append(weather.detail).toString();
                    String textImg = StringUtils.concat3("<img src=\"text://", label, "#TEXTSIZE\">");
                    String head = weather.icon != null
                            ? StringUtils.appendParts(new StringBuilder("<img src=\""), weather.icon, "#2xSIZE\">") : "";
                    List<String> pairs = Arrays.asList(StringUtils.concat3(head, " ", textImg), icon, label, extra);
                    return new RenderResult(true, "HTML", pairs);
                }
                List<String> pairs = Arrays.asList(pattern, icon);
                return new RenderResult(true, "HTML", pairs);
            }
            args = Arrays.asList(weather.name, weather.text, weather.detail, null, null, extra, icon);
            return new RenderResult(true, "$1$2$3$4$5$6$7", args);
        } else if (this.type.endsWith("GoogleWeather") || "GoogleWeather".equals(this.provider)) {
            // The language code has "_" replaced by "-", so "zh_tw" becomes "zh-tw".
            weather = fetchGoogleWeather(contextref, location, isoUnit, M3.replace("_", "-"));
            if (weather.isError()) {
                patternArgs = Arrays.asList((weather).error);
                return new RenderResult(false, "<small>$1</small>", patternArgs);
            }

            LocationInfo savedInfo = savedLocation;
            if (savedInfo == null) {
                String key = String.format(Locale.ENGLISH, "city%s %.3f,%.3f", M3, lat, lon);
                cityName = prefs.getString(key, prefs.getString("." + key, ""));
                if (cityName.isEmpty()) cityName = weather.name;
            } else cityName = savedInfo.name;

            pattern = (!this.type.isEmpty() && !compact ? "" : StringUtils.concat3("<small>", cityName, "</small> "))
                    .concat(weather.text);
            if (this.showSecondary) pattern = StringUtils2.append(pattern, " ").append(weather.detail).toString();
            String icon = weather.icon;
            if (icon != null) pattern = StringUtils.concat4(pattern, " <img src=\"", icon, "#1xSIZE\">");
            else icon = "";
            String extra = weather.extra;
            if (extra != null) {
                if (showExtra) pattern = StringUtils.concat4(pattern, " <small>", extra, "</small>");
            } else extra = "";
            if (this.showRange && weather.high != null && weather.low != null) {
                pattern = StringUtils.appendParts(StringUtils2.append(pattern, " <small>↓").append(weather.high).append("°↑"),
                        weather.low, "°</small>");
            }
            if (!this.type.contains("PREVIEW") && !"CustomWeather".equals(this.type)) {
                if (this.type.startsWith("TH2")) {
                    String imgUrl = StringUtils.appendParts(new StringBuilder("<img src=\""), weather.icon, "#2xSIZE\">");
                    String label = weather.text;
                    if (this.showRange) {
                        if (this.showSecondary)
                            label = StringUtils2.append(label, " ").append(weather.detail).toString();
                        label = StringUtils.appendParts(StringUtils2.append(label, "|↓").append(weather.high).append("°↑"), weather.low, "°");
                    } else if (this.showSecondary) label = StringUtils2.append(label, "|").append(weather.detail).toString();

                    List<String> pairs = Arrays.asList(
                            StringUtils.concat3(imgUrl, " ", StringUtils.concat3("<img src=\"text://", label, "#TEXTSIZE\">")),
                            icon, label, extra);
                    return new RenderResult(true, "HTML", pairs);
                }
                List<String> pairs = Arrays.asList(pattern, icon);
                return new RenderResult(true, "HTML", pairs);
            }
            if ("CustomWeather".equals(this.type)) {
                TemplateFiller filler = new TemplateFiller((byte) 0);
                filler.put("CC", toCelsius(weather.text));
                filler.put("FF", toFahrenheit(weather.text));
                filler.put("HH", weather.detail);
                // The tag starts as "LL", so a format where LL comes last keeps it without a
                // separate branch.
                String tag = "LL";
                filler.put("LL", cityName);
                filler.put("DD", extra);
                filler.put("II", "<img src=\"" + weather.icon + "\">");
                boolean contains = this.customFormat.contains("II");
                String format = this.customFormat;
                if (contains) {
                    if (this.placement.startsWith("Widget")) {
                        String stripped = format.replace("II ", "").replace("II", "");
                        if (stripped.lastIndexOf("DD") > stripped.lastIndexOf("LL")) {
                            cityName = extra;
                            tag = "DD";
                        } else if (stripped.lastIndexOf("LL") <= stripped.lastIndexOf("DD")) {
                            cityName = "";
                            tag = "";
                        }
                        String textFormat = !tag.isEmpty() ? stripped.replace(" ".concat(tag), "").replace(tag, "") : stripped;
                        List<String> pairs = Arrays.asList(filler.fill(this.customFormat), weather.icon, filler.fill(textFormat), cityName);
                        return new RenderResult(true, "HTML", pairs);
                    }
                    List<String> pairs = Arrays.asList(filler.fill(this.customFormat), weather.icon);
                    return new RenderResult(true, "HTML", pairs);
                }
                List<String> pairs = Arrays.asList(filler.fill(format));
                return new RenderResult(true, "$1", pairs);
            }
            args = Arrays.asList(cityName, weather.text, weather.detail, weather.high, weather.low, weather.extra, weather.icon);
            return new RenderResult(true, "$1$2$3$4$5$6$7", args);
        } else {
            weather = fetchWeather(contextref, location, isoUnit);
            if (weather.isError()) {
                patternArgs = Arrays.asList((weather).error);
                return new RenderResult(false, "<small>$1</small>", patternArgs);
            }

            LocationInfo savedInfo = savedLocation;
            if (savedInfo == null) {
                String key = String.format(Locale.ENGLISH, "city%s %.3f,%.3f", M3, lat, lon);
                cityName = prefs.getString(key, prefs.getString("." + key, ""));
                if (cityName.isEmpty()) cityName = weather.name;
            } else cityName = savedInfo.name;

            pattern = (!this.type.isEmpty() && !compact ? "" : StringUtils.concat3("<small>", cityName, "</small> "))
                    .concat(weather.text);
            if (this.showSecondary) pattern = StringUtils2.append(pattern, " ").append(weather.detail).toString();
            String icon = weather.icon;
            // This fallback source appends its icon with no size suffix and has no range option.
            if (icon != null) pattern = StringUtils.concat4(pattern, " <img src=\"", icon, "\">");
            else icon = "";
            String extra = weather.extra;
            if (extra != null) {
                if (showExtra) pattern = StringUtils.concat4(pattern, " <small>", extra, "</small>");
            } else extra = "";
            if (!this.type.contains("PREVIEW") && !"CustomWeather".equals(this.type)) {
                if (this.type.startsWith("TH2")) {
                    String imgUrl = StringUtils.appendParts(new StringBuilder("<img src=\""), weather.icon, "#2xSIZE\">");
                    String label = weather.text;
                    if (this.showSecondary) label = StringUtils2.append(label, "|").append(weather.detail).toString();

                    List<String> pairs = Arrays.asList(
                            StringUtils.concat3(imgUrl, " ", StringUtils.concat3("<img src=\"text://", label, "#TEXTSIZE\">")),
                            icon, label, extra);
                    return new RenderResult(true, "HTML", pairs);
                }
                List<String> pairs = Arrays.asList(pattern, icon);
                return new RenderResult(true, "HTML", pairs);
            }
            if ("CustomWeather".equals(this.type)) {
                TemplateFiller filler = new TemplateFiller((byte) 0);
                filler.put("CC", toCelsius(weather.text));
                filler.put("FF", toFahrenheit(weather.text));
                filler.put("HH", weather.detail);
                filler.put("LL", cityName);
                filler.put("DD", extra);
                filler.put("II", "<img src=\"" + weather.icon + "\">");
                boolean contains = this.customFormat.contains("II");
                String format = this.customFormat;
                if (contains) {
                    if (this.placement.startsWith("Widget")) {
                        String stripped = format.replace("II ", "").replace("II", "");
                        String tag;
                        if (stripped.lastIndexOf("DD") > stripped.lastIndexOf("LL")) {
                            cityName = extra;
                            tag = "DD";
                        } else if (stripped.lastIndexOf("LL") > stripped.lastIndexOf("DD")) {
                            tag = "LL";
                        } else {
                            cityName = "";
                            tag = "";
                        }
                        String textFormat = !tag.isEmpty() ? stripped.replace(" ".concat(tag), "").replace(tag, "") : stripped;
                        List<String> pairs = Arrays.asList(filler.fill(this.customFormat), weather.icon, filler.fill(textFormat), cityName);
                        return new RenderResult(true, "HTML", pairs);
                    }
                    List<String> pairs = Arrays.asList(filler.fill(this.customFormat), weather.icon);
                    return new RenderResult(true, "HTML", pairs);
                }
                List<String> pairs = Arrays.asList(filler.fill(format));
                return new RenderResult(true, "$1", pairs);
            }
            args = Arrays.asList(cityName, weather.text, weather.detail, weather.high, weather.low, weather.extra, weather.icon);
            return new RenderResult(true, "$1$2$3$4$5$6$7", args);
        }
    }
}
