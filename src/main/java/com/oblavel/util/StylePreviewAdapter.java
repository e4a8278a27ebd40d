/*
 * Builds the rows of a style-picker list: each entry string names a style, and each row shows a
 * live sample of that style in a CheckedTextView. getItem turns an entry into a WidgetContent,
 * which holds a format string and a list of values. The content comes from cached weather results
 * in StyleListPreference.cache, from fixed placeholder forecasts, or from a WidgetConfig rendered
 * in sample mode. getView calls getItem on every bind and picks a branch by the format string;
 * that branch draws the values with spans and drawables and returns the row. All context,
 * resources, inflater and arguments come from the host dialog fragment, and one shared ProgressBar
 * is attached beside the list on the first bind.
 */
package com.oblavel.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.icu.text.NumberFormat;
import android.os.Build;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ProgressBar;

import com.oblavel.lockscreen.BaseWidgetProvider;
import com.oblavel.lockscreen.R;
import com.oblavel.lockscreen.SettingsActivity;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import unnamed.AppUtils;
import unnamed.BadgeDrawable;
import unnamed.BatteryWidget;
import unnamed.CircleDisplayDrawable;
import unnamed.ClockDisplay;
import unnamed.CommonUtils;
import unnamed.CustomTypefaceSpan;
import unnamed.DailyForecast;
import unnamed.DayPartSpan;
import unnamed.DialNumberDrawable;
import unnamed.DigitSpan2;
import unnamed.FontCache;
import unnamed.HexUtil;
import unnamed.BaseDrawable;
import unnamed.LedBarDrawable;
import unnamed.LineIndicatorDrawable;
import unnamed.OffsetDrawable;
import unnamed.OutlinedTextDrawable;
import unnamed.WidgetContent;
import unnamed.StrokedMonospaceSpan;
import unnamed.StringUtil;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.TextStyleSpan;
import unnamed.TextViewImageGetter;
import unnamed.WidgetConfig;

public final class StylePreviewAdapter extends BaseAdapter {
    /**
     * Style category passed to AppUtils.createWidget when each sample config is built; it is also
     * compared with "Calendar" in getItem and with "Clock" in getView, where it decides the
     * calendar sample and the per-entry font choice.
     */
    public final String category;
    /**
     * Locale used for weekday names in forecast rows, for the week-span row and for formatting the
     * remaining charge time in battery rows.
     */
    public final Locale locale;
    /**
     * One row per element; each element's text becomes the sample config's style and is matched
     * against the literal style names throughout both getItem and getView, so renaming an entry
     * silently changes which branch draws it.
     */
    public final CharSequence[] entries;
    /**
     * Raw list of entries compared with entries[i] by contains; when it is non-empty every row
     * gets a BadgeDrawable background and a right padding, and matching rows get the lock glyph.
     */
    public final List selected;
    /**
     * Dialog fragment that supplies the context, inflater, resources, string lookups and the
     * "widget" argument read while building rows.
     */
    public final StyleListPreference.StyleListDialogFragment host;
    /**
     * Set in the constructor from CommonUtils.isRightToLeftLocale(); it is handed to every
     * BadgeDrawable, picks end versus start alignment in two layouts, and blocks the order swap in
     * the "|" formats when true.
     */
    public boolean isDark;
    /**
     * Read only once, when the loading bar is first created in getView, to choose VISIBLE or
     * INVISIBLE.
     */
    public boolean showLoading;
    /**
     * Created lazily on the first getView and kept, so the bar is added to the list's parent only
     * once per adapter instance.
     */
    public ProgressBar loadingBar;

    /**
     * Stores the caller's array and list by reference, so changes the caller makes to entries or
     * selected show up on the next bind without a new adapter.
     */
    public StylePreviewAdapter(StyleListPreference.StyleListDialogFragment host, String str, Locale locale, CharSequence[] charSequenceArr, List list) {
        this.isDark = false;
        this.showLoading = false;
        this.loadingBar = null;
        this.host = host;
        this.category = str;
        this.locale = locale;
        this.entries = charSequenceArr;
        this.selected = list;

        // Overrides the false set above with the result of CommonUtils.isRightToLeftLocale().
        isDark = CommonUtils.isRightToLeftLocale();
    }

    @Override
    public final WidgetContent getItem(int i) {
        StyleListPreference.StyleListDialogFragment fragment = this.host;
        Context ctx = fragment.requireContext();
        String category = this.category;
        // A new config per call means the per-entry overrides set further down never leak into
        // other rows.
        WidgetConfig config = AppUtils.createWidget(ctx, category);
        config.previewMode = true;
        config.style = this.entries[i].toString();
        config.sampleMode = true;

        try {
            // placeholders shown until cached weather data is available
            String temperature = "~\u00b0C";
            String humidity = "~%";
            if ("TH_OpenWeather".equals(entries[i].toString())
                    || "TH2_OpenWeather".equals(entries[i].toString())) {
                // Values are read by position from the cached result: 1 temperature, 2 humidity, 5
                // description, 6 icon URL; a missing entry or one with valid false leaves the
                // placeholders and empty strings in place.
                WidgetContent cacheResult = (WidgetContent) StyleListPreference.cache.get("LTH_PREVIEW_OpenWeather");
                String desc = "";
                String iconURL = "";

                if (cacheResult != null && cacheResult.valid) {
                    List data = cacheResult.values;
                    temperature = (String) data.get(1);
                    humidity = (String) data.get(2);
                    desc = (String) data.get(5);
                    iconURL = (String) data.get(6);
                }

                if ("TH_OpenWeather".equals(entries[i].toString())) {
                    String imgTag = "";
                    // An empty or null icon URL leaves imgTag empty, so the line keeps only its
                    // text and spaces rather than an image with no source.
                    if (iconURL != null && !iconURL.isEmpty()) {
                        imgTag = "<img src='" + iconURL + "#1xSIZE'>";
                    }
                    // With no cache entry this yields "~°C ~%  " followed by an empty description,
                    // which still renders as a readable placeholder line.
                    return new WidgetContent(true, "HTML",
                            Arrays.asList(temperature + " " + humidity + " " + imgTag + " " + desc));
                } else if ("TH2_OpenWeather".equals(entries[i].toString())) {
                    String imgTag = "";
                    if (iconURL != null && !iconURL.isEmpty()) {
                        imgTag = "<img src='" + iconURL + "#2xSIZE'>";
                    }
                    return new WidgetContent(true, "HTML",
                            Arrays.asList(imgTag + " <img src='text://" + temperature + "|" + humidity + "#TEXTSIZE'>"));
                }

            } else if ("TH_OpenWeather2".equals(entries[i].toString())
                    || "TH2_OpenWeather2".equals(entries[i].toString())) {

                // Same cache key as the first OpenWeather pair, but the icon URL is read from
                // position 7 instead of 6.
                WidgetContent cacheResult = (WidgetContent) StyleListPreference.cache.get("LTH_PREVIEW_OpenWeather");
                String desc = "";
                String iconURL = "";

                if (cacheResult != null && cacheResult.valid) {
                    List data = cacheResult.values;
                    temperature = (String) data.get(1);
                    humidity = (String) data.get(2);
                    desc = (String) data.get(5);
                    iconURL = (String) data.get(7);
                }

                // The suffix "_preview" is added to the icon URL only when the UI mode is exactly
                // UI_MODE_NIGHT_NO; night mode or an undefined mode keeps the plain icon.
                String theme = "";
                Configuration config2 = fragment.getResources().getConfiguration();
                int dayNightMode = config2.uiMode & Configuration.UI_MODE_NIGHT_MASK;
                if (dayNightMode == Configuration.UI_MODE_NIGHT_NO) {
                    theme = "_preview";
                }

                if ("TH_OpenWeather2".equals(entries[i].toString())) {
                    String imgTag = "";
                    if (iconURL != null && !iconURL.isEmpty()) {
                        imgTag = "<img src='" + iconURL + theme + "#1xSIZE'>";
                    }
                    // The description is wrapped in <small> here, unlike the first OpenWeather
                    // pair.
                    return new WidgetContent(true, "HTML",
                            Arrays.asList(temperature + " " + humidity + " " + imgTag + " <small>" + desc + "</small>"));
                } else if ("TH2_OpenWeather2".equals(entries[i].toString())) {
                    String imgTag = "";
                    if (iconURL != null && !iconURL.isEmpty()) {
                        imgTag = "<img src='" + iconURL + theme + "#2xSIZE'>";
                    }
                    return new WidgetContent(true, "HTML",
                            Arrays.asList(imgTag + " <img src='text://" + temperature + "|" + humidity + "#TEXTSIZE'>"));
                }

            } else if ("TH_OpenWeather3".equals(entries[i].toString())
                    || "TH2_OpenWeather3".equals(entries[i].toString())) {

                WidgetContent cacheResult = (WidgetContent) StyleListPreference.cache.get("LTH_PREVIEW_OpenWeather");
                // Location falls back to a single placeholder symbol when there is no valid cached
                // result; positions 0, 3, 4 and 8 give location, minimum, maximum and icon URL.
                String location = "\u2316";
                String range = "";
                String iconURL = "";

                if (cacheResult != null && cacheResult.valid) {
                    List data = cacheResult.values;
                    location = (String) data.get(0);
                    temperature = (String) data.get(1);
                    humidity = (String) data.get(2);
                    // The range is built only when both ends are non-null and non-empty; for
                    // example minimum "18" and maximum "25" give "↓18°↑25°", while a missing
                    // maximum leaves range empty.
                    if (data.get(3) != null && data.get(4) != null
                            && !((String) data.get(3)).isEmpty() && !((String) data.get(4)).isEmpty()) {
                        range = "\u2193" + (String) data.get(3) + "\u00b0\u2191" + (String) data.get(4) + "\u00b0";
                    }
                    iconURL = (String) data.get(8);
                }

                // Shared by both forms of this pair, although only the TH_ form below places it in
                // the output.
                String locationFormat = "<small>" + location + "</small>";

                if ("TH_OpenWeather3".equals(entries[i].toString())) {
                    String imgTag = "";
                    if (iconURL != null && !iconURL.isEmpty()) {
                        imgTag = "<img src='" + iconURL + "#1xSIZE'>";
                    }
                    return new WidgetContent(true, "HTML",
                            Arrays.asList(locationFormat + " " + temperature + " " + humidity + " " + imgTag));
                } else if ("TH2_OpenWeather3".equals(entries[i].toString())) {
                    String imgTag = "";
                    if (iconURL != null && !iconURL.isEmpty()) {
                        imgTag = "<img src='" + iconURL + "#2xSIZE'>";
                    }
                    // Unlike the other TH2_ forms, temperature and humidity are joined by a space
                    // and the range takes the part after "|", so the text image carries "temp
                    // humidity|range".
                    return new WidgetContent(true, "HTML",
                            Arrays.asList(imgTag + " <img src='text://" + temperature + " " + humidity + "|" + range
                                    + "#TEXTSIZE'>"));
                }

            } else if ("TH_OpenWeather4".equals(entries[i].toString())
                    || "TH2_OpenWeather4".equals(entries[i].toString())) {

                // Position 9 is read as text for the icon, not as a URL, so no <img> is built from
                // a web address in this pair.
                WidgetContent cacheResult = (WidgetContent) StyleListPreference.cache.get("LTH_PREVIEW_OpenWeather");
                String range = "";
                String iconText = "";

                if (cacheResult != null && cacheResult.valid) {
                    List data = cacheResult.values;
                    temperature = (String) data.get(1);
                    humidity = (String) data.get(2);
                    if (data.get(3) != null && data.get(4) != null
                            && !((String) data.get(3)).isEmpty() && !((String) data.get(4)).isEmpty()) {
                        // The range is wrapped in <small> with a leading space so it can be
                        // appended directly after the icon text.
                        range = " <small>\u2193" + (String) data.get(3) + "\u00b0\u2191" + (String) data.get(4)
                                + "\u00b0</small>";
                    }
                    iconText = (String) data.get(9);
                }

                if ("TH_OpenWeather4".equals(entries[i].toString())) {
                    String text = "";
                    if (iconText != null && !iconText.isEmpty()) {
                        text = iconText;
                    }
                    // The icon text is placed inline between humidity and range, so it renders in
                    // the same font as the rest of the line.
                    return new WidgetContent(true, "HTML",
                            Arrays.asList(temperature + " " + humidity + " " + text + range));
                } else if ("TH2_OpenWeather4".equals(entries[i].toString())) {
                    String imgTag = "";
                    if (iconText != null && !iconText.isEmpty()) {
                        imgTag = "<img src='text://" + iconText + "#2xSYMBOLSIZE'>";
                    }
                    return new WidgetContent(true, "HTML",
                            Arrays.asList(imgTag + " <img src='text://" + temperature + "|" + humidity + "#TEXTSIZE'>"));
                }

            } else if ("TH_HKO".equals(entries[i].toString())
                    || "TH2_HKO".equals(entries[i].toString())) {

                // Reads the HKO preview result; positions 0, 1, 2 and 6 give location,
                // temperature, humidity and icon URL.
                WidgetContent cacheResult = (WidgetContent) StyleListPreference.cache.get("LTH_PREVIEW_HKO");
                String location = "\u2316";
                String iconURL = "";

                if (cacheResult != null && cacheResult.valid) {
                    List data = cacheResult.values;
                    location = (String) data.get(0);
                    temperature = (String) data.get(1);
                    humidity = (String) data.get(2);
                    iconURL = (String) data.get(6);
                }

                String locationFormat = "<small>" + location + "</small>";

                if ("TH_HKO".equals(entries[i].toString())) {
                    String imgTag = "";
                    if (iconURL != null && !iconURL.isEmpty()) {
                        imgTag = "<img src='" + iconURL + "#1xSIZE'>";
                    }
                    return new WidgetContent(true, "HTML",
                            Arrays.asList(locationFormat + " " + temperature + " " + humidity + " " + imgTag));
                } else if ("TH2_HKO".equals(entries[i].toString())) {
                    String imgTag = "";
                    if (iconURL != null && !iconURL.isEmpty()) {
                        imgTag = "<img src='" + iconURL + "#2xSIZE'>";
                    }
                    return new WidgetContent(true, "HTML",
                            Arrays.asList(imgTag + " <img src='text://" + temperature + "|" + humidity + "#TEXTSIZE'>"));
                }

            } else if ("TH_WeatherAPI".equals(entries[i].toString())
                    || "TH2_WeatherAPI".equals(entries[i].toString())) {

                // Reads the WeatherAPI preview result with the same positions as the first
                // OpenWeather pair.
                WidgetContent cacheResult = (WidgetContent) StyleListPreference.cache.get("LTH_PREVIEW_WeatherAPI");
                String desc = "";
                String iconURL = "";

                if (cacheResult != null && cacheResult.valid) {
                    List data = cacheResult.values;
                    temperature = (String) data.get(1);
                    humidity = (String) data.get(2);
                    desc = (String) data.get(5);
                    iconURL = (String) data.get(6);
                }

                if ("TH_WeatherAPI".equals(entries[i].toString())) {
                    String imgTag = "";
                    if (iconURL != null && !iconURL.isEmpty()) {
                        imgTag = "<img src='" + iconURL + "#1xSIZE'>";
                    }
                    return new WidgetContent(true, "HTML",
                            Arrays.asList(temperature + " " + humidity + " " + imgTag + " " + desc));
                } else if ("TH2_WeatherAPI".equals(entries[i].toString())) {
                    String imgTag = "";
                    if (iconURL != null && !iconURL.isEmpty()) {
                        imgTag = "<img src='" + iconURL + "#2xSIZE'>";
                    }
                    return new WidgetContent(true, "HTML",
                            Arrays.asList(imgTag + " <img src='text://" + temperature + "|" + humidity + "#TEXTSIZE'>"));
                }

            } else if ("TH_GoogleWeather".equals(entries[i].toString())
                    || "TH2_GoogleWeather".equals(entries[i].toString())) {

                // Reads the GoogleWeather preview result; the range is only built when positions 3
                // and 4 are both present and non-empty.
                WidgetContent cacheResult = (WidgetContent) StyleListPreference.cache.get("LTH_PREVIEW_GoogleWeather");
                String range = "";
                String desc = "";
                String iconURL = "";

                if (cacheResult != null && cacheResult.valid) {
                    List data = cacheResult.values;
                    temperature = (String) data.get(1);
                    humidity = (String) data.get(2);
                    if (data.get(3) != null && data.get(4) != null
                            && !((String) data.get(3)).isEmpty() && !((String) data.get(4)).isEmpty()) {
                        range = " <small>\u2193" + (String) data.get(3) + "\u00b0\u2191" + (String) data.get(4)
                                + "\u00b0</small>";
                    }
                    desc = (String) data.get(5);
                    iconURL = (String) data.get(6);
                }

                if ("TH_GoogleWeather".equals(entries[i].toString())) {
                    String imgTag = "";
                    if (iconURL != null && !iconURL.isEmpty()) {
                        imgTag = "<img src='" + iconURL + "#1xSIZE'>";
                    }
                    return new WidgetContent(true, "HTML",
                            Arrays.asList(temperature + " " + humidity + " " + imgTag + " <small>" + desc + "</small> " + range));
                } else if ("TH2_GoogleWeather".equals(entries[i].toString())) {
                    String imgTag = "";
                    if (iconURL != null && !iconURL.isEmpty()) {
                        imgTag = "<img src='" + iconURL + "#2xSIZE'>";
                    }
                    return new WidgetContent(true, "HTML",
                            Arrays.asList(imgTag + " <img src='text://" + temperature + "|" + humidity + "#TEXTSIZE'>"));
                }

            } else if ("TH_NationalWeatherService".equals(entries[i].toString())
                    || "TH2_NationalWeatherService".equals(entries[i].toString())) {

                // Reads the NationalWeatherService preview result; location comes from position 0.
                WidgetContent cacheResult = (WidgetContent) StyleListPreference.cache.get("LTH_PREVIEW_NationalWeatherService");
                String location = "\u2316";
                String iconURL = "";

                if (cacheResult != null && cacheResult.valid) {
                    List data = cacheResult.values;
                    location = (String) data.get(0);
                    temperature = (String) data.get(1);
                    humidity = (String) data.get(2);
                    iconURL = (String) data.get(6);
                }

                if ("TH_NationalWeatherService".equals(entries[i].toString())) {
                    String imgTag = "";
                    if (iconURL != null && !iconURL.isEmpty()) {
                        imgTag = "<img src='" + iconURL + "#1xSIZE'>";
                    }
                    // The location is placed unwrapped here, so it renders at full size, unlike
                    // the HKO and OpenWeather3 forms, which wrap it in <small>.
                    return new WidgetContent(true, "HTML",
                            Arrays.asList(location + " " + temperature + " " + humidity + " " + imgTag));
                } else if ("TH2_NationalWeatherService".equals(entries[i].toString())) {
                    String imgTag = "";
                    if (iconURL != null && !iconURL.isEmpty()) {
                        imgTag = "<img src='" + iconURL + "#2xSIZE'>";
                    }
                    return new WidgetContent(true, "HTML",
                            Arrays.asList(imgTag + " <img src='text://" + temperature + "|" + humidity + "#TEXTSIZE'>"));
                }

            } else if ("TH_cwb.gov.tw".equals(entries[i].toString())
                    || "TH2_cwb.gov.tw".equals(entries[i].toString())) {

                // Reads the cwb.gov.tw preview result with location, range and icon URL.
                WidgetContent cacheResult = (WidgetContent) StyleListPreference.cache.get("LTH_PREVIEW_cwb.gov.tw");
                String location = "\u2316";
                String range = "";
                String iconURL = "";

                if (cacheResult != null && cacheResult.valid) {
                    List data = cacheResult.values;
                    location = (String) data.get(0);
                    temperature = (String) data.get(1);
                    humidity = (String) data.get(2);
                    if (data.get(3) != null && data.get(4) != null
                            && !((String) data.get(3)).isEmpty() && !((String) data.get(4)).isEmpty()) {
                        range = " <small>\u2193" + (String) data.get(3) + "\u00b0\u2191" + (String) data.get(4)
                                + "\u00b0</small>";
                    }
                    iconURL = (String) data.get(6);
                }

                String locationFormat = "<small>" + location + "</small>";

                if ("TH_cwb.gov.tw".equals(entries[i].toString())) {
                    String imgTag = "";
                    if (iconURL != null && !iconURL.isEmpty()) {
                        imgTag = "<img src='" + iconURL + "#1xSIZE'>";
                    }
                    // The range is appended right after the icon tag with no separating space of
                    // its own, because the range string begins with one.
                    return new WidgetContent(true, "HTML",
                            Arrays.asList(locationFormat + " " + temperature + " " + humidity + " " + imgTag + range));
                } else if ("TH2_cwb.gov.tw".equals(entries[i].toString())) {
                    String imgTag = "";
                    if (iconURL != null && !iconURL.isEmpty()) {
                        imgTag = "<img src='" + iconURL + "#2xSIZE'>";
                    }
                    return new WidgetContent(true, "HTML",
                            Arrays.asList(imgTag + " <img src='text://" + temperature + "|" + humidity + "#TEXTSIZE'>"));
                }

            } else if (entries[i].toString().equals("CustomWeather")) {
                // The "$1" format matches none of getView's format branches, so the custom_format
                // string ends up as the row's plain text in the fallback at the end of getView.
                return new WidgetContent(true, "$1",
                        Arrays.asList(fragment.getString(R.string.custom_format)));
            } else if (entries[i].toString().startsWith("Forecast")) {
                ArrayList weatherData = new ArrayList();
                String prefix = "android.resource://" + fragment.requireContext().getPackageName() + "/drawable/";

                if ("Forecast_HKO".equals(entries[i].toString())) {
                    // Days run from today to three days ahead with "?" for both temperatures, so
                    // the preview shows day names and icons without real data.
                    weatherData.add(new DailyForecast(LocalDateTime.now().plusDays(0), prefix.concat("pic50"), "?", "?"));
                    weatherData.add(new DailyForecast(LocalDateTime.now().plusDays(1), prefix.concat("pic50"), "?", "?"));
                    weatherData.add(new DailyForecast(LocalDateTime.now().plusDays(2), prefix.concat("pic50"), "?", "?"));
                    weatherData.add(new DailyForecast(LocalDateTime.now().plusDays(3), prefix.concat("pic50"), "?", "?"));
                } else if ("Forecast_OpenWeather".equals(entries[i].toString())) {
                    // This variant passes a symbol character instead of a resource URL, so getView
                    // hands it to TextStyleSpan as text rather than as a drawable id.
                    weatherData.add(new DailyForecast(LocalDateTime.now().plusDays(0), "\u26c5", "?", "?"));
                    weatherData.add(new DailyForecast(LocalDateTime.now().plusDays(1), "\u26c5", "?", "?"));
                    weatherData.add(new DailyForecast(LocalDateTime.now().plusDays(2), "\u26c5", "?", "?"));
                    weatherData.add(new DailyForecast(LocalDateTime.now().plusDays(3), "\u26c5", "?", "?"));
                } else if ("Forecast_OpenWeather3".equals(entries[i].toString())) {
                    weatherData.add(new DailyForecast(LocalDateTime.now().plusDays(0), prefix.concat("gn_sunny"), "?", "?"));
                    weatherData.add(new DailyForecast(LocalDateTime.now().plusDays(1), prefix.concat("gn_sunny"), "?", "?"));
                    weatherData.add(new DailyForecast(LocalDateTime.now().plusDays(2), prefix.concat("gn_sunny"), "?", "?"));
                    weatherData.add(new DailyForecast(LocalDateTime.now().plusDays(3), prefix.concat("gn_sunny"), "?", "?"));
                } else if ("Forecast_GoogleWeather".equals(entries[i].toString())) {
                    weatherData.add(new DailyForecast(LocalDateTime.now().plusDays(0), prefix.concat("gw_sunny"), "?", "?"));
                    weatherData.add(new DailyForecast(LocalDateTime.now().plusDays(1), prefix.concat("gw_sunny"), "?", "?"));
                    weatherData.add(new DailyForecast(LocalDateTime.now().plusDays(2), prefix.concat("gw_sunny"), "?", "?"));
                    weatherData.add(new DailyForecast(LocalDateTime.now().plusDays(3), prefix.concat("gw_sunny"), "?", "?"));
                } else {
                    // Any Forecast entry not named above falls back to the same resource icon for
                    // all four days.
                    weatherData.add(new DailyForecast(LocalDateTime.now().plusDays(0), prefix.concat("wapi113"), "?", "?"));
                    weatherData.add(new DailyForecast(LocalDateTime.now().plusDays(1), prefix.concat("wapi113"), "?", "?"));
                    weatherData.add(new DailyForecast(LocalDateTime.now().plusDays(2), prefix.concat("wapi113"), "?", "?"));
                    weatherData.add(new DailyForecast(LocalDateTime.now().plusDays(3), prefix.concat("wapi113"), "?", "?"));
                }
                return new WidgetContent(weatherData);
            } else if (category.equals("Calendar")) {
                // Its format is caught by getView's "<calendar>" prefix check, which draws an icon
                // chosen by entry name and never reads the timestamp value.
                return new WidgetContent(true, "<calendar>$1</calendar>",
                        Arrays.asList(LocalDateTime.now().toString()));
            } else {
                // Each override below changes one option before rendering so that entry's sample
                // shows the option that makes it distinct.
                if ("DateWeek".equals(entries[i].toString())) {
                    config.dateWeekMode = "Month";
                }
                if ("CustomDate".equals(entries[i].toString())) {
                    config.customDateFormat = "<i>'yyyy-MM-dd'</i> <font color=\"green\">'HH'</font>:<font color=\"#FFA500\">'mm'</font>:<font color=\"#EC407A\">'ss'</font>";
                }
                if ("CustomBattery".equals(entries[i].toString())) {
                    config.customBatteryFormat = "V, mA, mAh, %";
                }
                if ("Clock024".equals(entries[i].toString())) {
                    config.textCase = "Upper";
                }
                if ("Time".equals(entries[i].toString())) {
                    // Both zones are fixed to GMT so the Time sample does not depend on the
                    // device's zone settings.
                    config.timeZone = "GMT";
                    config.secondTimeZone = "GMT";
                }
                if ("DateLunar".equals(entries[i].toString())) {
                    config.showLunarDate = true;
                }
                // Renders with the current time, so a sample reflects the moment the row was
                // bound.
                return config.render(fragment.requireContext(), LocalDateTime.now());
            }
        } catch (InterruptedException interrupted) {
            return null;
        }

        return null;
    }

    /**
     * Returns a zero-width Rect whose top and bottom are the font's top and bottom metrics at the
     * given size, truncated toward zero; top is negative above the baseline, so a top of -21.7
     * becomes -21. The HTML branch uses it to size images.
     */
    public static Rect measureTextBounds(float fontSize, Typeface typeface) {
        TextPaint paint = new TextPaint();
        paint.setTypeface(typeface);
        paint.setTextSize(fontSize);
        Paint.FontMetrics fonts = paint.getFontMetrics();
        return new Rect(0, (int) fonts.top, 0, (int) fonts.bottom);
    }

    /**
     * Takes the larger of two heights, |top| + bottom and |ascent| + descent, for the default
     * typeface. For example, with top -26.4 and bottom 6.9 against ascent -23.2 and descent 6.1,
     * the larger height is 33.3 and the method returns 33. Circle and clock drawables are scaled
     * from this value.
     */
    public static int measureFontHeight(float fontSize) {
        Typeface typeface = Typeface.DEFAULT;
        TextPaint paint = new TextPaint();
        paint.setTypeface(typeface);
        paint.setTextSize(fontSize);
        Paint.FontMetrics fonts = paint.getFontMetrics();
        float f = fonts.descent;
        float fb = fonts.ascent;
        float fa = fonts.bottom;
        float ft = fonts.top;
        // top and ascent are negative, so abs turns them into distances above the baseline before
        // the part below the baseline is added.
        float dim = Math.max(Math.abs(ft) + fa, Math.abs(fb) + f);
        return (int) dim;
    }

    @Override
    public final int getCount() {
        return this.entries.length;
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int i, View convertView, ViewGroup viewGroup) {
        StyleListPreference.StyleListDialogFragment fragment = this.host;
        if (convertView == null) {
            // Inflated with attachToRoot false because the list, not the adapter, adds the
            // returned row to its parent.
            convertView = fragment.inflater.inflate(R.layout.select_dialog_singlechoice_material, viewGroup, false);
        }
        // The bar is added to the parent of the list's container, not to a row; it is created only
        // once because loadingBar stays non-null afterwards.
        if (loadingBar == null) {
            Context ctx = fragment.requireContext();
            loadingBar = new ProgressBar(ctx, null, android.R.attr.progressBarStyleSmall);
            loadingBar.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // INVISIBLE rather than GONE keeps the bar's space in the layout, so toggling it later
            // does not shift the list.
            if (showLoading)
                loadingBar.setVisibility(View.VISIBLE);
            else
                loadingBar.setVisibility(View.INVISIBLE);
            ((ViewGroup) viewGroup.getParent()).addView(loadingBar);
        }

        Configuration config = fragment.getResources().getConfiguration();
        int dayNightMode = config.uiMode & Configuration.UI_MODE_NIGHT_MASK;

        // The sample is rebuilt on every bind, including recycled rows; a null result from getItem
        // is not handled on the next line.
        WidgetContent renderResultItem = getItem(i);
        List styles = renderResultItem.values;
        String format = renderResultItem.format;
        String firstValue = "";

        // firstValue stays empty when the sample has no values, so the plain-text fallback shows
        // an empty row rather than failing.
        if (styles != null && styles.size() > 0) {
            firstValue = (String) styles.get(0);
        }

        CheckedTextView textView = (CheckedTextView) convertView.findViewById(android.R.id.text1);
        // Every later size in this method derives from this pixel size; for example 22sp at
        // density 3 and font scale 1 gives 66px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        int foregroundColor = fragment.getResources().getColor(R.color.primaryTextColor, null);
        // The measured lock glyph's width becomes the right padding of badged rows, so text does
        // not run under the badge drawn in the background.
        Rect bound = BaseWidgetProvider.getTextBounds(textView.getTypeface(), textView.getTextSize(), "\ud83d\udd12");

        Drawable checkBackground;

        // With a non-empty selection, selected rows get the lock badge, star-eligible rows get the
        // star marker and the rest get an empty badge, so all rows share the same padding.
        if (selected.size() > 0) {
            if (selected.contains(entries[i])) {
                checkBackground = new BadgeDrawable(isDark, "\ud83d\udd12", textView.getTextSize(), foregroundColor, foregroundColor);
            } else if (fragment.requireArguments().getBoolean("widget") && ((entries[i].toString().startsWith("Date") && !entries[i].equals("DateWeek"))
                    || entries[i].toString().contains("|") || entries[i].equals("Weekday")
                    || entries[i].equals("Time") || entries[i].equals("Time24")
                    || entries[i].equals("Time12"))) {
                checkBackground = new BadgeDrawable(isDark, StyleListPreference.starMarker, textView.getTextSize(), foregroundColor, foregroundColor);
            } else {
                checkBackground = new BadgeDrawable(isDark, "", textView.getTextSize(), foregroundColor, foregroundColor);
            }
            textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), bound.width(), textView.getPaddingBottom());
            textView.setBackground(checkBackground);
        } else {
            // With nothing selected only star-eligible rows get a badge and padding; every other
            // row uses the borderline background without extra padding.
            if (fragment.requireArguments().getBoolean("widget") && ((entries[i].toString().startsWith("Date") && !entries[i].equals("DateWeek"))
                    || entries[i].toString().contains("|") || entries[i].equals("Weekday")
                    || entries[i].equals("Time") || entries[i].equals("Time24")
                    || entries[i].equals("Time12"))) {
                checkBackground = new BadgeDrawable(isDark, StyleListPreference.starMarker, textView.getTextSize(), foregroundColor, foregroundColor);
                textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), bound.width(), textView.getPaddingBottom());
                textView.setBackground(checkBackground);
            } else {
                textView.setBackgroundResource(R.drawable.borderline);
            }
        }

        // Centred by default; some format branches below switch to start or end alignment for
        // their own layouts.
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        // Font choice by entry name applies only in the Clock category; entries not listed keep
        // whatever typeface the recycled row last had.
        if ("Clock".equals(category)) {
            // Only DateModern keeps all four compound drawables; every other Clock entry keeps
            // just the left one and drops the top, right and bottom ones.
            if (!entries[i].equals("DateModern")) {
                Drawable[] drawables = textView.getCompoundDrawables();
                textView.setCompoundDrawables(drawables[0], null, null, null);
            }

            String fontName = "Serif";
            if (entries[i].equals("DateFull")) {
                Locale appLocale = SettingsActivity.appLocale;
                // The app locale, not the adapter's locale field, decides the CJK font switch for
                // DateFull and the "|" date styles.
                if (CommonUtils.isCjkLanguage(appLocale)) {
                    fontName = "Abeezee";
                } else {
                    fontName = "Niconne";
                }
                StringUtils2.setFont(fragment, fontName, textView);
            } else if (entries[i].equals("Date")) {
                fontName = "Serif";
                StringUtils2.setFont(fragment, fontName, textView);
            } else if (entries[i].equals("CustomDate")) {
                fontName = "Fredericka The Great";
                StringUtils2.setFont(fragment, fontName, textView);
            } else if (entries[i].equals("DateShort")) {
                fontName = "Abeezee";
                StringUtils2.setFont(fragment, fontName, textView);
            } else if (entries[i].equals("DateMedium")) {
                fontName = "Orbitron";
                StringUtils2.setFont(fragment, fontName, textView);
            } else if (entries[i].equals("DateWeek")) {
                fontName = "Righteous";
                StringUtils2.setFont(fragment, fontName, textView);
            } else if (entries[i].equals("Week")) {
                fontName = "Devroye";
                StringUtils2.setFont(fragment, fontName, textView);
            } else if (entries[i].equals("Weekday")) {
                fontName = "5by7";
                StringUtils2.setFont(fragment, fontName, textView);
            } else if (entries[i].equals("DateLunar")
                    || entries[i].equals("TimeChinese") || entries[i].equals("WeekTimeDate")
                    || entries[i].equals("WeekTime12Date")) {
                fontName = "Serif";
                StringUtils2.setFont(fragment, fontName, textView);
            } else if (entries[i].equals("Time") || entries[i].equals("DateModern")) {
                StringUtils2.setFont(fragment, "Open Sans", textView);
            } else if (entries[i].equals("Time12") || entries[i].equals("Time24")) {
                fontName = "Open Sans";
                StringUtils2.setFont(fragment, fontName, textView);
            } else if (entries[i].equals("TimeBattery") || entries[i].equals("Time12Battery")) {
                fontName = "Jura Light";
                StringUtils2.setFont(fragment, fontName, textView);
            } else if (entries[i].equals("Time12-2") || entries[i].equals("Time24-2")) {
                fontName = "Abeezee";
                StringUtils2.setFont(fragment, fontName, textView);
            } else if (entries[i].equals("Time24-2s")) {
                fontName = "Open Sans Light Italic";
                StringUtils2.setFont(fragment, fontName, textView);
            } else if (entries[i].equals("Time12|Date") || entries[i].equals("Time|Date")) {
                Locale appLocale = SettingsActivity.appLocale;
                if (CommonUtils.isCjkLanguage(appLocale)) {
                    fontName = "Jura Light";
                } else {
                    fontName = "Sans Serif Condensed Bold";
                }
                StringUtils2.setFont(fragment, fontName, textView);
            } else if (entries[i].equals("LTimeDate") || entries[i].equals("LTime12Date")) {
                fontName = "Serif Light";
                StringUtils2.setFont(fragment, fontName, textView);
            } else if (entries[i].equals("TimeAlarm") || entries[i].equals("Time12Alarm")
                    || entries[i].equals("BoldTimeAlarm") || entries[i].equals("Alarm")) {
                fontName = "Sans Serif";
                StringUtils2.setFont(fragment, fontName, textView);
            } else if (entries[i].equals("Time24-2o")) {
                fontName = "Righteous";
                StringUtils2.setFont(fragment, fontName, textView);
            } else if (entries[i].equals("BoldTimeDate2")) {
                fontName = "Audiowide";
                StringUtils2.setFont(fragment, fontName, textView);
            } else if (entries[i].equals("LTime12-2Date") || entries[i].equals("BoldTimeDate")
                    || entries[i].equals("LTimeDate2") || entries[i].equals("LTime12Date2")
                    || entries[i].equals("SystemTime12") || entries[i].equals("SystemTime24")) {
                fontName = "Serif";
                StringUtils2.setFont(fragment, fontName, textView);
            } else if (entries[i].equals("LTime-2Date")) {
                fontName = "Anton";
                StringUtils2.setFont(fragment, fontName, textView);
            }
            // Rows are recycled and later branches change line spacing, so Clock rows reset it to
            // single spacing before their format branch runs.
            textView.setLineSpacing(0.0f, 1.0f);
        }

        // The calendar sample's value is ignored; the row shows one icon chosen by entry name,
        // with Calendar and CalendarEvent named and any other entry getting the generic event
        // icon.
        if (format.startsWith("<calendar>")) {
            SpannableString span = new SpannableString("@");
            if (entries[i].equals("Calendar")) {
                Context ctx2 = fragment.requireContext();
                span.setSpan(new ImageSpan(ctx2, R.drawable.calendar), 0, 1, 0);
            } else if (entries[i].equals("CalendarEvent")) {
                Context ctx2 = fragment.requireContext();
                span.setSpan(new ImageSpan(ctx2, R.drawable.calendar_event), 0, 1, 0);
            } else {
                Context ctx2 = fragment.requireContext();
                span.setSpan(new ImageSpan(ctx2, R.drawable.event), 0, 1, 0);
            }
            textView.setText(span);
            // Fixed vertical padding of 10 pixels on each side gives the icon room, replacing any
            // padding left on a recycled row.
            textView.setPadding(0, 10, 0, 10);
            return convertView;
        }

        // Clock samples become a square bitmap drawn by BaseWidgetProvider.renderWidgetBitmap,
        // sometimes with an overlay on a second placeholder.
        if (format.startsWith("<clock>")) {
            int style;
            // Only the "$1" clock format carries a face style number at position 3; the other
            // clock formats always use face 0.
            if ("<clock>$1</clock>".equals(format)) {
                style = Integer.parseInt((String) styles.get(3));
            } else {
                style = 0;
            }

            SpannableString span;
            // Faces 1, 2, 3, 14 and 5 get " @@ " so the second '@' at index 2 can carry an overlay
            // (dial numbers or a photo icon); other faces use " @ " with the bitmap alone.
            if (style != 1 && style != 2 && style != 3 && style != 14 && style != 5) {
                span = new SpannableString(" @ ");
            } else {
                span = new SpannableString(" @@ ");
            }

            // The bitmap is three font heights square; for example a height of 77 gives 231
            // pixels.
            int spanSize = measureFontHeight(textView.getTextSize()) * 3;
            // Positions 4, 5 and 6 must hold integer text; anything else throws
            // NumberFormatException here.
            int hoursOffset = Integer.parseInt((String) styles.get(4));
            int minutesOffset = Integer.parseInt((String) styles.get(5));
            int rotation = Integer.parseInt((String) styles.get(6));

            String tempFormat = (String) styles.get(0);
            String dayFormat = (String) styles.get(1);
            String day = (String) styles.get(2);
            String month = null;
            boolean embedIcons = false;

            // Defaults set here hold for any face not handled below, such as face 12, which keeps
            // these colours and the Righteous font.
            WidgetConfig clockConfig = new ClockDisplay(fragment.requireContext());
            clockConfig.style = entries[i].toString();
            clockConfig.fontName = "Righteous";
            clockConfig.textColor = -1;
            clockConfig.setFaceColor(-7829368);
            clockConfig.hourHandColor = -1;
            clockConfig.secondHandColor = 0;
            clockConfig.showTicks = true;

            // Face 0 colours depend on the format: the "$1" format gets an accent and upper-case
            // text, while the other clock formats get a coloured second hand, text colour and
            // accent.
            if (style == 0) {
                clockConfig.setFaceColor(-7829368);
                clockConfig.tickColor = -1;
                if ("<clock>$1</clock>".equals(format)) {
                    clockConfig.secondHandColor = 0;
                    clockConfig.accentColor = -1610577013;
                    clockConfig.textCase = "Upper";
                } else {
                    clockConfig.secondHandColor = -49023;
                    clockConfig.textColor = -13615201;
                    clockConfig.accentColor = -476208;
                }
            } else if (style == 1) {
                clockConfig.setFaceColor(-16777216);
                clockConfig.accentColor = -7829368;
                clockConfig.minuteHandColor = -1;
                clockConfig.secondHandColor = -1;
                clockConfig.ringWidth = 8;
                clockConfig.textEffect = "outline";
                clockConfig.handStyle = "hand_rectangle_shadow";
            } else if (style == 2) {
                // Faces 2, 3, 14, 11, 13, 10 and 4 choose colours by night mode, so the sample
                // matches the dialog's day or night appearance.
                if (dayNightMode == Configuration.UI_MODE_NIGHT_YES) {
                    clockConfig.setFaceColor(-14244198);
                    clockConfig.hourHandColor = -2236963;
                    clockConfig.minuteHandColor = -11349011;
                    clockConfig.secondHandColor = -6680;
                    clockConfig.tickColor = -1;
                } else {
                    clockConfig.setFaceColor(-11907105);
                    clockConfig.hourHandColor = -10891521;
                    clockConfig.minuteHandColor = -11300434;
                    clockConfig.secondHandColor = -14108259;
                    clockConfig.tickColor = -16777216;
                }
                clockConfig.handStyle = "hand_outline";
            } else if (style == 9) {
                clockConfig.hourHandColor = -30940;
                clockConfig.minuteHandColor = -12090625;
                clockConfig.secondHandColor = -1;
                clockConfig.setFaceColor(-16689253);
                clockConfig.handStyle = "hand_stick_rectangle";
            } else if (style == 11) {
                clockConfig.hourHandColor = -30940;
                clockConfig.minuteHandColor = -12090625;
                if (dayNightMode == Configuration.UI_MODE_NIGHT_YES) {
                    clockConfig.secondHandColor = -1;
                    clockConfig.setFaceColor(-2147395685);
                } else {
                    clockConfig.secondHandColor = -16711936;
                    clockConfig.setFaceColor(-657931);
                }
                clockConfig.handStyle = "hand_line";
            } else if (style == 3 || style == 14) {
                if (dayNightMode == Configuration.UI_MODE_NIGHT_YES) {
                    clockConfig.setFaceColor(-14244198);
                    clockConfig.hourHandColor = -2236963;
                    clockConfig.minuteHandColor = -11349011;
                    clockConfig.secondHandColor = -6680;
                    clockConfig.tickColor = -1;
                } else {
                    clockConfig.setFaceColor(-14043396);
                    clockConfig.hourHandColor = -16728876;
                    clockConfig.minuteHandColor = -12285185;
                    clockConfig.secondHandColor = -11684180;
                    clockConfig.tickColor = -15108398;
                }
                clockConfig.accentColor = 0;
                clockConfig.handStyle = "hand_round_rectangle";
            } else if (style == 13) {
                if (dayNightMode == Configuration.UI_MODE_NIGHT_YES) {
                    clockConfig.secondHandColor = -6680;
                    clockConfig.accentColor = -16777216;
                } else {
                    clockConfig.secondHandColor = -1;
                    // previewMode is set only for face 13 in day mode; other faces leave the
                    // config's own default.
                    clockConfig.previewMode = true;
                    clockConfig.accentColor = -12303292;
                }
                clockConfig.hourHandColor = -11684180;
                clockConfig.minuteHandColor = -11684180;
                clockConfig.textEffect = "outline";
                clockConfig.handStyle = "hand_triangle";
            } else if (style == 10) {
                if (dayNightMode == Configuration.UI_MODE_NIGHT_YES) {
                    clockConfig.textColor = -1;
                    clockConfig.setFaceColor(-1);
                } else {
                    clockConfig.textColor = -16777216;
                    clockConfig.setFaceColor(-16777216);
                }
            } else if (style == 4) {
                if (dayNightMode == Configuration.UI_MODE_NIGHT_YES) {
                    clockConfig.setFaceColor(-1);
                    clockConfig.hourHandColor = -16734977;
                    clockConfig.minuteHandColor = -289553;
                    clockConfig.secondHandColor = -6680;
                } else {
                    clockConfig.setFaceColor(-11766093);
                    clockConfig.hourHandColor = -9122872;
                    clockConfig.minuteHandColor = -9848612;
                    clockConfig.secondHandColor = -13121263;
                }
                clockConfig.accentColor = 0;
                clockConfig.handStyle = "hand_diamond";
            } else if (style == 6) {
                clockConfig.minuteHandColor = -1;
                clockConfig.secondHandColor = -1;
                clockConfig.handStyle = "hand_triangle";
            } else if (style == 5) {
                clockConfig.hourHandColor = -16776961;
                clockConfig.minuteHandColor = -16777216;
                clockConfig.secondHandColor = -16777216;
                clockConfig.handStyle = "hand_fancy";
            } else if (style == 7) {
                clockConfig.hourHandColor = -10158118;
                clockConfig.minuteHandColor = -10158118;
                clockConfig.secondHandColor = -10158118;
                clockConfig.handStyle = "hand_line";
            } else if (style == 8) {
                clockConfig.setFaceColor(-16711681);
                clockConfig.accentColor = -12490271;
                clockConfig.minuteHandColor = -1;
                clockConfig.secondHandColor = -1;
                clockConfig.handStyle = "hand_triangle";
            } else if (style == 24) {
                clockConfig.fontName = "System Default";
                clockConfig.textColor = -1;
                clockConfig.hourHandColor = -19712;
                clockConfig.handStyle = "hand_triangle";
                clockConfig.showTicks = false;
                clockConfig.accentColor = -16777216;
            }

            // Formats other than "$1" switch to the WW Digital font and drop the temperature and
            // day formats; month and day are then taken from positions 2–3 or from position 3
            // alone, depending on where the <small> part sits.
            if (!"<clock>$1</clock>".equals(format)) {
                clockConfig.fontName = "WW Digital";
                tempFormat = null;
                dayFormat = null;
                // This format also turns on embedIcons, which is passed straight through to
                // renderWidgetBitmap.
                if ("<clock><small>$1</small>$2</clock>".equals(format)) {
                    month = (String) styles.get(2);
                    day = (String) styles.get(3);
                    embedIcons = true;
                } else if ("<clock>$1<small>$2</small></clock>".equals(format)) {
                    month = (String) styles.get(3);
                }
            }

            Context ctx2 = fragment.requireContext();
            // The typeface is looked up by clockConfig.fontName at call time, so the WW Digital
            // override above must come before this call.
            Bitmap clockBitmap = BaseWidgetProvider.renderWidgetBitmap(
                    fragment.requireContext(), style, new Rect(0, 0, spanSize, spanSize), false, "Center", spanSize, spanSize, clockConfig,
                    hoursOffset, minutesOffset, rotation,
                    tempFormat, dayFormat, day, month, embedIcons,
                    FontCache.getInstance(fragment.requireContext().getApplicationContext()).getTypefaceByName(clockConfig.fontName),
                    textView.getTextSize());

            // The bitmap replaces index 1, the first '@' of either placeholder string.
            span.setSpan(new ImageSpan(ctx2, clockBitmap), 1, 2, 0);

            // Faces 1, 2, 3 and 14 get a DialNumberDrawable over the bitmap: face 1 uses Arabic
            // numerals, face 2 Roman, face 14 Arabic with one flag changed, and face 3 picks by
            // locale.
            if (style == 1 || style == 2 || style == 3 || style == 14) {
                DialNumberDrawable numbers;
                if (style == 1) {
                    numbers = new DialNumberDrawable("Arabic", 10, false, false, false, null);
                    numbers.setNumberFont(FontCache.getInstance(fragment.requireContext().getApplicationContext()).getTypefaceByName("Abeezee"),
                            "Abeezee", "", textView.getTextSize(), -16724788);
                } else if (style == 2) {
                    numbers = new DialNumberDrawable("Roman", 10, false, false, false, null);
                    numbers.setNumberFont(FontCache.getInstance(fragment.requireContext().getApplicationContext()).getTypefaceByName("Gaded"),
                            "Gaded", "", textView.getTextSize(), -16724788);
                } else if (style == 14) {
                    numbers = new DialNumberDrawable("Arabic", 10, false, true, false, null);
                    numbers.setNumberFont(FontCache.getInstance(fragment.requireContext().getApplicationContext()).getTypefaceByName("Orbitron"),
                            "Orbitron", "", textView.getTextSize(), -16724788);
                } else {
                    // Formats the number 12 in the system locale; a locale whose digits differ,
                    // such as one using Eastern Arabic digits, gives something other than "12" and
                    // selects LocaleNumber instead of Arabic2.
                    String twelve = NumberFormat.getNumberInstance(Resources.getSystem().getConfiguration().getLocales().get(0)).format(12L);
                    if ("12".equals(twelve)) {
                        numbers = new DialNumberDrawable("Arabic2", 10, false, false, false, null);
                    } else {
                        numbers = new DialNumberDrawable("LocaleNumber", 10, false, false, false, null);
                    }
                    numbers.setNumberFont(FontCache.getInstance(fragment.requireContext().getApplicationContext()).getTypefaceByName("Audiowide"),
                            "Audiowide", "", textView.getTextSize(), -16724788);
                }
                // The overlay gets the same square bounds as the bitmap, so both placeholders at
                // indexes 1 and 2 are the same size.
                numbers.setBounds(0, 0, spanSize, spanSize);
                span.setSpan(new ImageSpan(numbers), 2, 3, 0);
            } else if (style == 5) {
                // Face 5 is also drawn with two placeholders, but its second one carries the
                // add-photo icon instead of numbers.
                Drawable drawableStart = fragment.requireContext().getDrawable(R.drawable.ic_add_photo);
                drawableStart.setBounds(0, 0, spanSize, spanSize);
                span.setSpan(new ImageSpan(drawableStart), 2, 3, 0);
            }

            textView.setText(span);
            return convertView;
        }

        // Draws the first value as a full-size outlined text image and the second as a smaller one
        // on the next line, using the placeholder "@\n@".
        if (format.equals("$1<br><small>$2</small>") || format.equals("$1<br><small><small>$2</small></small>")) {
            OutlinedTextDrawable drawableStart = new OutlinedTextDrawable(fragment.requireContext(), (String) styles.get(0), null, textView.getTypeface(), "", foregroundColor, 0, textView.getTextSize(), 1.4f, false, false);
            SpannableString span = new SpannableString("@\n@");
            // The alignment span covers all three characters so both lines follow normal alignment
            // instead of the view's centring.
            span.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL), 0, 3, 0);
            span.setSpan(new OffsetDrawable(drawableStart), 0, 1, 0);

            float tinyRatio;
            // One <small> level gives a 0.6 ratio and 0.8 line spacing; the doubled <small> gives
            // 0.4 and 0.9, so at 66px the lower text is 39.6 or 26.4 pixels.
            if (format.equals("$1<br><small>$2</small>")) {
                textView.setLineSpacing(0, 0.8f);
                tinyRatio = 0.6f;
            } else {
                textView.setLineSpacing(0, 0.9f);
                tinyRatio = 0.4f;
            }

            OutlinedTextDrawable smallDrawable = new OutlinedTextDrawable(fragment.requireContext(), (String) styles.get(1), null,
                    textView.getTypeface(), "", foregroundColor, 0, textView.getTextSize() * tinyRatio, 1.4f,
                    false, true);
            span.setSpan(new OffsetDrawable(smallDrawable), 2, 3, 0);
            textView.setText(span);
            // The extra bottom padding keeps the shrunken second line from touching the row's
            // edge.
            textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), textView.getPaddingRight(), 10);
            return convertView;
        }

        // The span offsets assume the built text is the first value, one separator character, then
        // the second value; for "Mon" and "12:30" the small span covers 0–4 and the 1.2× span
        // covers 4–9.
        if (format.equals("<small>$1</small><br>$2")) {
            StringBuilder resultText = new StringBuilder();
            String resultText2 = resultText.append((String) StringUtils.appendAndGet(resultText, (String) styles.get(0), "\n", styles, 1)).toString();
            SpannableString span = new SpannableString(resultText2);
            span.setSpan(new AbsoluteSizeSpan((int) (textView.getTextSize() * 0.6f)), 0, ((String) styles.get(0)).length() + 1, 0);
            span.setSpan(new AbsoluteSizeSpan((int) (textView.getTextSize() * 1.2f)), ((String) styles.get(0)).length() + 1,
                    ((String) styles.get(0)).length() + 1 + ((String) styles.get(1)).length(), 0);
            textView.setLineSpacing(0, 0.9f);
            textView.setText(span);
            textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), textView.getPaddingRight(), 10);
            return convertView;
        }

        // The first value gets DigitSpan2 and the second a StrokedMonospaceSpan, with offsets
        // built the same way as in the branch above; direction is forced left-to-right so the two
        // parts keep their order in right-to-left locales.
        if (format.equals("<bold>$1</bold><br><outline>$2</outline>")) {
            StringBuilder resultText = new StringBuilder();
            String resultText2 = resultText.append((String) StringUtils.appendAndGet(resultText, (String) styles.get(0), "\n", styles, 1)).toString();
            SpannableString span = new SpannableString(resultText2);
            span.setSpan(new DigitSpan2("01234564789"), 0, ((String) styles.get(0)).length(), 0);
            span.setSpan(new StrokedMonospaceSpan(1.0f, true), ((String) styles.get(0)).length() + 1,
                    ((String) styles.get(0)).length() + 1 + ((String) styles.get(1)).length(), 0);
            textView.setLineSpacing(0, 1.0f);
            textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            textView.setText(span);
            textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), textView.getPaddingRight(), 10);
            return convertView;
        }

        // Text is the first and second values joined by a narrow space, then "\n@"; the '@'
        // becomes the small third value drawn as an image.
        if (format.equals("<bold>$1</bold><thin>$2</thin><br><small><small>$3</small></small>")
                || format.equals("<bold>$1</bold><outline>$2</outline><br><small><small>$3</small></small>")) {
            StringBuilder resultText = new StringBuilder();
            String resultText2 = StringUtils.appendAll(resultText,
                    (String) StringUtils.appendAndGet(resultText, (String) styles.get(0), "\u2006", styles, 1), "\n@");
            SpannableString span = new SpannableString(resultText2);
            String fontFamilyTinyNumerals = "Serif";
            // A third value containing the alarm-clock character switches both bold and thin
            // weights to Sans Serif instead of Serif.
            if (((String) styles.get(2)).contains("\u23f0")) {
                fontFamilyTinyNumerals = "Sans Serif";
            }
            if (format.contains("thin")) {
                // The thin variant puts weight 700 on the first value and weight 100 on the
                // second, both from the chosen family.
                Typeface ct = FontCache.getInstance(fragment.requireContext().getApplicationContext()).getTypeface(700, fontFamilyTinyNumerals, true);
                span.setSpan(new CustomTypefaceSpan(ct), 0, ((String) styles.get(0)).length(), 0);
                ct = FontCache.getInstance(fragment.requireContext().getApplicationContext()).getTypeface(100, fontFamilyTinyNumerals, true);
                span.setSpan(new CustomTypefaceSpan(ct), ((String) styles.get(0)).length() + 1,
                        ((String) styles.get(0)).length() + 1 + ((String) styles.get(1)).length(), 0);
            } else {
                // The outline stroke scales with the text size; at 66px it is 1.32.
                float stroke = textView.getTextSize() / 50.0f;
                span.setSpan(new StrokedMonospaceSpan(stroke, false), ((String) styles.get(0)).length() + 1,
                        ((String) styles.get(0)).length() + 1 + ((String) styles.get(1)).length(), 0);
            }
            OutlinedTextDrawable smallDrawable = new OutlinedTextDrawable(fragment.requireContext(), (String) styles.get(2), null,
                    textView.getTypeface(), "", foregroundColor, 0, textView.getTextSize() * 0.4f, 1.4f, false, true);
            // The image span range comes from StringUtil.addLength applied to the position just
            // after the first value and its separator, with offsets 1 and 2 and the second value.
            span.setSpan(new OffsetDrawable(smallDrawable), StringUtil.addLength(((String) styles.get(0)).length() + 1, 1, (String) styles.get(1)),
                    StringUtil.addLength(((String) styles.get(0)).length() + 1, 2, (String) styles.get(1)), 0);
            textView.setLineSpacing(0, 1.0f);
            textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            textView.setText(span);
            textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), textView.getPaddingRight(), 10);
            return convertView;
        }

        // Like the two-line branch above, but the top drawable gets the second value as an extra
        // argument and a 1.3 factor instead of 1.4.
        if (format.equals("$1<small>$2</small><br><small>$3</small>")
                || format.equals("$1<small>$2</small><br><small><small>$3</small></small>")) {
            SpannableString span = new SpannableString("@\n@");
            span.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL), 0, 3, 0);
            OutlinedTextDrawable drawableStart = new OutlinedTextDrawable(fragment.requireContext(), (String) styles.get(0), (String) styles.get(1),
                    textView.getTypeface(), "", foregroundColor, 0, textView.getTextSize(), 1.3f, false, false);
            span.setSpan(new OffsetDrawable(drawableStart), 0, 1, 0);

            float tinyRatio;
            if (format.equals("$1<small>$2</small><br><small>$3</small>")) {
                textView.setLineSpacing(0, 0.8f);
                tinyRatio = 0.6f;
            } else {
                textView.setLineSpacing(0, 0.9f);
                tinyRatio = 0.4f;
            }

            OutlinedTextDrawable smallDrawable = new OutlinedTextDrawable(fragment.requireContext(), (String) styles.get(2), null,
                    textView.getTypeface(), "", foregroundColor, 0, textView.getTextSize() * tinyRatio, 1.4f,
                    false, true);
            span.setSpan(new OffsetDrawable(smallDrawable), 2, 3, 0);
            textView.setText(span);
            textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), textView.getPaddingRight(), 10);
            return convertView;
        }

        // Draws the second value as the main text with the first value passed as its extra text
        // and the flag set true; the third value goes below at 0.6 or 0.4 size.
        if (format.equals("<small>$1</small>$2<br><small>$3</small>") || format.equals("<small>$1</small>$2<br><small><small>$3</small></small>")) {
            SpannableString span = new SpannableString("@\n@");
            span.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL), 0, 3, 0);
            OutlinedTextDrawable drawableStart = new OutlinedTextDrawable(fragment.requireContext(), (String) styles.get(1), (String) styles.get(0),
                    textView.getTypeface(), "", foregroundColor, 0, textView.getTextSize(), 1.4f, true, false);
            span.setSpan(new OffsetDrawable(drawableStart), 0, 1, 0);

            float tinyRatio = format.equals("<small>$1</small>$2<br><small>$3</small>") ? 0.6f : 0.4f;

            OutlinedTextDrawable smallDrawable = new OutlinedTextDrawable(fragment.requireContext(), (String) styles.get(2), null,
                    textView.getTypeface(), "", foregroundColor, 0, textView.getTextSize() * tinyRatio, 1.4f, false, true);
            span.setSpan(new OffsetDrawable(smallDrawable), 2, 3, 0);
            textView.setLineSpacing(0, 0.9f);
            textView.setText(span);
            textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), textView.getPaddingRight(), 10);
            return convertView;
        }

        // Builds three lines (or two without a third value) and shrinks the first line and, when
        // present, the third line to 0.4 of the text size.
        if (format.startsWith("<small>$1</small><br>$2<br>")) {
            SpannableString span;
            if (format.equals("<small>$1</small><br>$2<br><small>$3</small>")) {
                StringBuilder builder = new StringBuilder();
                String text = builder.append((String) StringUtils.appendAndGet(builder,
                        (String) StringUtils.appendAndGet(builder, (String) styles.get(0), "\n", styles, 1), "\n", styles, 2))
                        .toString();
                span = new SpannableString(text);
            } else {
                StringBuilder builder = new StringBuilder();
                String text = builder.append((String) StringUtils.appendAndGet(builder, (String) styles.get(0), "\n", styles, 1))
                        .toString();
                span = new SpannableString(text);
            }
            span.setSpan(new AbsoluteSizeSpan((int) (textView.getTextSize() * 0.4f)), 0, ((String) styles.get(0)).length() + 1, 0);
            if (format.equals("<small>$1</small><br>$2<br><small>$3</small>")) {
                // The third line's start comes from StringUtil.addLength on the position after the
                // header, and its span length equals the third value's length.
                int start = StringUtil.addLength(((String) styles.get(0)).length() + 1, 1, (String) styles.get(1));
                span.setSpan(new AbsoluteSizeSpan((int) (textView.getTextSize() * 0.4f)), start,
                        ((String) styles.get(2)).length() + start, 0);
            }
            textView.setText(span);
            return convertView;
        }

        // The suffix is a space plus the third value and appears twice: an invisible copy before
        // the main value and a small visible copy after it, so the main value stays centred
        // between runs of equal width.
        if (format.startsWith("<small>$1</small><br>$2<small>$3</small>")) {
            String suffix = " " + (String) styles.get(2);
            SpannableString span;
            if (format.equals("<small>$1</small><br>$2<small>$3</small><br><small>$4</small>")) {
                // The four-value form adds a newline and the fourth value after the visible
                // suffix.
                span = new SpannableString((String) styles.get(0) + "\n" + suffix + (String) styles.get(1) + suffix + "\n"
                        + (String) styles.get(3));
            } else {
                span = new SpannableString(StringUtils.appendAll(new StringBuilder().append((String) styles.get(0)).append("\n")
                        .append(suffix), (String) styles.get(1), suffix));
            }
            // For "Mon", "10:45" and "AM" the text is "Mon\n AM10:45 AM": the header ends at 4,
            // the invisible copy spans 4–7 and the visible suffix starts at 12.
            int headerEnd = ((String) styles.get(0)).length() + 1;
            span.setSpan(new AbsoluteSizeSpan((int) (textView.getTextSize() * 0.4f)), 0, headerEnd, 0);
            // Colour 0 has zero alpha in ARGB, so the leading copy takes up space but cannot be
            // seen.
            span.setSpan(new ForegroundColorSpan(0), headerEnd, suffix.length() + headerEnd, 0);
            span.setSpan(new AbsoluteSizeSpan((int) (textView.getTextSize() * 0.4f)), headerEnd, suffix.length() + headerEnd, 0);
            int suffixStart = ((String) styles.get(1)).length() + suffix.length() + headerEnd;
            if (format.equals("<small>$1</small><br>$2<small>$3</small><br><small>$4</small>")) {
                // The footer start comes from StringUtil.addLength on the suffix position; the
                // footer span then covers the fourth value's length.
                int footerStart = StringUtil.addLength(suffixStart, 1, suffix);
                span.setSpan(new AbsoluteSizeSpan((int) (textView.getTextSize() * 0.4f)), suffixStart, footerStart, 0);
                span.setSpan(new AbsoluteSizeSpan((int) (textView.getTextSize() * 0.4f)), footerStart,
                        ((String) styles.get(3)).length() + footerStart, 0);
            } else {
                span.setSpan(new AbsoluteSizeSpan((int) (textView.getTextSize() * 0.4f)), suffixStart,
                        suffix.length() + suffixStart, 0);
            }
            textView.setText(span);
            return convertView;
        }

        // The layout is header, newline, second value, third value, then the second value again;
        // the first copy is small superscript and the repeated copy is the same but transparent,
        // which balances the line.
        if (format.startsWith("<small>$1</small><br><small>$2</small>$3")) {
            SpannableString span;
            if (format.equals("<small>$1</small><br><small>$2</small>$3<br><small>$4</small>")) {
                StringBuilder builder = new StringBuilder();
                builder.append((String) StringUtils.appendAndGet(builder, (String) styles.get(0), "\n", styles, 1));
                builder.append((String) styles.get(2));
                String text = builder.append((String) StringUtils.appendAndGet(builder, (String) styles.get(1), "\n", styles, 3))
                        .toString();
                span = new SpannableString(text);
            } else {
                StringBuilder builder = new StringBuilder();
                String text = builder.append((String) StringUtils.appendAndGet(builder, (String) styles.get(0), "\n", styles, 1))
                        .append((String) styles.get(2)).append((String) styles.get(1)).toString();
                span = new SpannableString(text);
            }
            // For "Mon", "PM" and "3:15" the header ends at 4, the visible superscript spans 4–6
            // and the transparent copy spans 10–12.
            int headerEnd = ((String) styles.get(0)).length() + 1;
            int secondEnd = ((String) styles.get(1)).length() + headerEnd;
            span.setSpan(new AbsoluteSizeSpan((int) (textView.getTextSize() * 0.4f)), 0, headerEnd, 0);
            span.setSpan(new AbsoluteSizeSpan((int) (textView.getTextSize() * 0.4f)), headerEnd, secondEnd, 0);
            span.setSpan(new SuperscriptSpan(), headerEnd, secondEnd, 0);
            int repeatStart = ((String) styles.get(2)).length() + secondEnd;
            int repeatEnd = ((String) styles.get(1)).length() + repeatStart;
            span.setSpan(new ForegroundColorSpan(0), repeatStart, repeatEnd, 0);
            span.setSpan(new AbsoluteSizeSpan((int) (textView.getTextSize() * 0.4f)), repeatStart, repeatEnd, 0);
            span.setSpan(new SuperscriptSpan(), repeatStart, repeatEnd, 0);
            if (format.equals("<small>$1</small><br><small>$2</small>$3<br><small>$4</small>")) {
                int footerStart = StringUtil.addLength(repeatStart, 1, (String) styles.get(1));
                span.setSpan(new AbsoluteSizeSpan((int) (textView.getTextSize() * 0.4f)), footerStart,
                        ((String) styles.get(3)).length() + footerStart, 0);
            }
            textView.setText(span);
            return convertView;
        }

        // The main image is built from the second value joined with the fourth, with the first
        // value as its extra text; the fifth value becomes a 0.4-size image on the next line.
        if (format.equals("<small>$1</small>$2<br><small>$3</small>$4<br><small>$5</small>")) {
            SpannableString span = new SpannableString("@\n@");
            Context ctx2 = fragment.requireContext();
            StringBuilder builder = new StringBuilder();
            String text = builder.append((String) StringUtils.appendAndGet(builder, (String) styles.get(1), "\n", styles, 3))
                    .toString();
            OutlinedTextDrawable drawableStart = new OutlinedTextDrawable(ctx2, text, (String) styles.get(0),
                    textView.getTypeface(), "", foregroundColor, 0, textView.getTextSize(), 1.4f, true, true);
            ImageSpan imageSpan = new ImageSpan(drawableStart);
            span.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL), 0, 3, 0);
            span.setSpan(imageSpan, 0, 1, 0);
            OutlinedTextDrawable smallDrawable = new OutlinedTextDrawable(fragment.requireContext(), (String) styles.get(4), null,
                    textView.getTypeface(), "", foregroundColor, 0, textView.getTextSize() * 0.4f, 1.4f, false, false);
            span.setSpan(new OffsetDrawable(smallDrawable), 2, 3, 0);
            textView.setText(span);
            return convertView;
        }

        // A first value of exactly four characters selects the "route" decoration for both
        // drawables in this format family.
        if (format.startsWith("$1<small>$2</small><br>$3<small>$4</small>")) {
            // four-character first values get the route style
            String decoration;
            if (((String) styles.get(0)).length() == 4) {
                decoration = "route";
            } else {
                decoration = "";
            }
            SpannableString span;
            // With a fifth value, a two-line image plus a small footer image are shown; direction
            // is forced left-to-right and alignment follows isDark.
            if (format.equals("$1<small>$2</small><br>$3<small>$4</small><br><small>$5</small>")) {
                Context ctx2 = fragment.requireContext();
                StringBuilder builder = new StringBuilder();
                String text = builder.append((String) StringUtils.appendAndGet(builder, (String) styles.get(0), "\n", styles, 2))
                        .toString();
                OutlinedTextDrawable drawableStart = new OutlinedTextDrawable(ctx2, text, (String) styles.get(1),
                        textView.getTypeface(), decoration, foregroundColor, 0, textView.getTextSize(), 1.4f, false, false);
                ImageSpan imageSpan = new ImageSpan(drawableStart);
                span = new SpannableString("@\n@");
                span.setSpan(imageSpan, 0, 1, 0);
                OutlinedTextDrawable smallDrawable = new OutlinedTextDrawable(fragment.requireContext(), (String) styles.get(4), null,
                        textView.getTypeface(), decoration, foregroundColor, 0, textView.getTextSize() * 0.4f, 1.4f, false, false);
                span.setSpan(new ImageSpan(smallDrawable), 2, 3, 0);
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
                if (isDark) {
                    textView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                } else {
                    textView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                }
            } else {
                // Without a fifth value only the single main image is shown, with its last flag
                // set true instead of false.
                Context ctx2 = fragment.requireContext();
                StringBuilder builder = new StringBuilder();
                String text = builder.append((String) StringUtils.appendAndGet(builder, (String) styles.get(0), "\n", styles, 2))
                        .toString();
                OutlinedTextDrawable drawableStart = new OutlinedTextDrawable(ctx2, text, (String) styles.get(1),
                        textView.getTypeface(), decoration, foregroundColor, 0, textView.getTextSize(), 1.4f, false, true);
                ImageSpan imageSpan = new ImageSpan(drawableStart);
                span = new SpannableString("@");
                span.setSpan(imageSpan, 0, 1, 0);
            }
            textView.setText(span);
            return convertView;
        }

        // One image holds the second and fourth values as two lines, with the first value passed
        // as extra text and both flags true.
        if (format.equals("<small>$1</small>$2<br><small>$3</small>$4")) {
            SpannableString span = new SpannableString("@");
            Context ctx2 = fragment.requireContext();
            StringBuilder builder = new StringBuilder();
            String text = builder.append((String) StringUtils.appendAndGet(builder, (String) styles.get(1), "\n", styles, 3))
                    .toString();
            OutlinedTextDrawable drawableStart = new OutlinedTextDrawable(ctx2, text, (String) styles.get(0),
                    textView.getTypeface(), "", foregroundColor, 0, textView.getTextSize(), 1.4f, true, true);
            span.setSpan(new ImageSpan(drawableStart), 0, 1, 0);
            textView.setText(span);
            return convertView;
        }

        // Draws the first value and the second value as two side-by-side images, padding the
        // narrower one by the width difference so both take the same width.
        if (format.equals("$1|<small>$2</small>")) {
            OutlinedTextDrawable mainDrawable = new OutlinedTextDrawable(
                    fragment.requireContext(),
                    (String) styles.get(0),
                    "",
                    textView.getTypeface(),
                    "",
                    foregroundColor,
                    0,
                    textView.getTextSize(),
                    1.6f,
                    false,
                    false);
            mainDrawable.updatePadding();
            OutlinedTextDrawable smallDrawable = new OutlinedTextDrawable(
                    fragment.requireContext(),
                    (String) styles.get(1),
                    textView.getTypeface(),
                    "",
                    foregroundColor,
                    0,
                    textView.getTextSize(),
                    1.4f,
                    true);
            // The order swaps only when isDark is false and the second value is right-to-left text
            // according to isRtlText.
            boolean swapOrder = !isDark && StyleListPreference.StyleListDialogFragment.isRtlText((String) styles.get(1));
            int mainOffset;
            int smallOffset;
            // If the main image is 120 pixels wide and the small one 80, smallOffset becomes 40
            // and mainOffset 0.
            if (smallDrawable.getBounds().width() > mainDrawable.getBounds().width()) {
                mainOffset = smallDrawable.getBounds().width() - mainDrawable.getBounds().width();
                smallOffset = 0;
            } else {
                smallOffset = mainDrawable.getBounds().width() - smallDrawable.getBounds().width();
                mainOffset = 0;
            }
            OffsetDrawable offsetMainDrawable = new OffsetDrawable(mainDrawable, mainOffset, 0);
            OffsetDrawable offsetSmallDrawable = new OffsetDrawable(smallDrawable, 0, smallOffset);
            SpannableString sspipe = new SpannableString("@@");
            if (swapOrder) {
                sspipe.setSpan(offsetSmallDrawable, 0, 1, 0);
                sspipe.setSpan(offsetMainDrawable, 1, 2, 0);
            } else {
                sspipe.setSpan(offsetMainDrawable, 0, 1, 0);
                sspipe.setSpan(offsetSmallDrawable, 1, 2, 0);
            }
            textView.setText(sspipe);
            return convertView;
        }

        // Same width balancing as the branch above, but the left image carries the second value
        // with the first as extra text, and the order never swaps.
        if (format.equals("<small>$1</small>$2|<small>$3</small>")) {
            OutlinedTextDrawable smallDrawable = new OutlinedTextDrawable(
                    fragment.requireContext(),
                    (String) styles.get(1),
                    (String) styles.get(0),
                    textView.getTypeface(),
                    "",
                    foregroundColor,
                    0,
                    textView.getTextSize(),
                    1.6f,
                    true,
                    false);
            smallDrawable.updatePadding();
            OutlinedTextDrawable footerDrawable = new OutlinedTextDrawable(
                    fragment.requireContext(),
                    (String) styles.get(2),
                    textView.getTypeface(),
                    "",
                    foregroundColor,
                    0,
                    textView.getTextSize(),
                    1.4f,
                    true);
            int smallOffset;
            int footerOffset;
            if (footerDrawable.getBounds().width() > smallDrawable.getBounds().width()) {
                smallOffset = footerDrawable.getBounds().width() - smallDrawable.getBounds().width();
                footerOffset = 0;
            } else {
                footerOffset = smallDrawable.getBounds().width() - footerDrawable.getBounds().width();
                smallOffset = 0;
            }
            OffsetDrawable offsetSmallDrawable = new OffsetDrawable(smallDrawable, smallOffset, 0);
            OffsetDrawable offsetFooterDrawable = new OffsetDrawable(footerDrawable, 0, footerOffset);
            SpannableString span = new SpannableString("@@");
            span.setSpan(offsetSmallDrawable, 0, 1, 0);
            span.setSpan(offsetFooterDrawable, 1, 2, 0);
            textView.setText(span);
            return convertView;
        }

        // The footer is widened to the main image's width when the main image is wider; the flag
        // on the main image follows isRtlText of the second value in the isDark and
        // right-to-left-footer cases.
        if (format.equals("$1<small>$2</small>|<small>$3</small>")) {
            SpannableString span = new SpannableString("@@");
            OutlinedTextDrawable footerDrawable = new OutlinedTextDrawable(fragment.requireContext(), (String) styles.get(2),
                    textView.getTypeface(), "", foregroundColor, 0, textView.getTextSize(), 1.4f, true);
            OutlinedTextDrawable mainDrawable;
            boolean swapOrder;
            if (isDark) {
                if (StyleListPreference.StyleListDialogFragment.isRtlText((String) styles.get(1))) {
                    mainDrawable = new OutlinedTextDrawable(fragment.requireContext(), (String) styles.get(0), (String) styles.get(1),
                            textView.getTypeface(), "", foregroundColor, 0, textView.getTextSize(), 1.6f, true, false);
                } else {
                    mainDrawable = new OutlinedTextDrawable(fragment.requireContext(), (String) styles.get(0), (String) styles.get(1),
                            textView.getTypeface(), "", foregroundColor, 0, textView.getTextSize(), 1.6f, false, false);
                }
                swapOrder = false;
            } else if (StyleListPreference.StyleListDialogFragment.isRtlText((String) styles.get(2))) {
                if (StyleListPreference.StyleListDialogFragment.isRtlText((String) styles.get(1))) {
                    mainDrawable = new OutlinedTextDrawable(fragment.requireContext(), (String) styles.get(0), (String) styles.get(1),
                            textView.getTypeface(), "", foregroundColor, 0, textView.getTextSize(), 1.6f, true, false);
                } else {
                    mainDrawable = new OutlinedTextDrawable(fragment.requireContext(), (String) styles.get(0), (String) styles.get(1),
                            textView.getTypeface(), "", foregroundColor, 0, textView.getTextSize(), 1.6f, false, false);
                }
                swapOrder = true;
            } else {
                mainDrawable = new OutlinedTextDrawable(fragment.requireContext(), (String) styles.get(0), (String) styles.get(1),
                        textView.getTypeface(), "", foregroundColor, 0, textView.getTextSize(), 1.6f, false, false);
                swapOrder = false;
            }
            mainDrawable.updatePadding();
            if (mainDrawable.getBounds().width() > footerDrawable.getBounds().width()) {
                footerDrawable.setBounds(0, 0, mainDrawable.getBounds().width(), footerDrawable.getBounds().height());
            }
            ImageSpan mainSpan = new ImageSpan(mainDrawable);
            ImageSpan footerSpan = new ImageSpan(footerDrawable);
            if (swapOrder) {
                span.setSpan(footerSpan, 0, 1, 0);
                span.setSpan(mainSpan, 1, 2, 0);
            } else {
                span.setSpan(mainSpan, 0, 1, 0);
                span.setSpan(footerSpan, 1, 2, 0);
            }
            textView.setText(span);
            return convertView;
        }

        // The first two values go in a start-aligned two-line image in the text; the third becomes
        // a flipped image set as the right compound drawable, and the existing left compound
        // drawable is kept.
        if (format.equals("<left>$1<br>$2</left><right>$3</right>")) {
            float textSize = textView.getTextSize();
            Context ctx2 = fragment.requireContext();
            StringBuilder builder = new StringBuilder();
            String text = builder.append((String) StringUtils.appendAndGet(builder, (String) styles.get(0), "\n", styles, 1))
                    .toString();
            OutlinedTextDrawable leftDrawable = new OutlinedTextDrawable(ctx2, text, textView.getTypeface(), "", foregroundColor, 0, textSize, 1.26f, false);
            leftDrawable.align = "Start";
            OutlinedTextDrawable rightDrawable = new OutlinedTextDrawable(fragment.requireContext(), (String) styles.get(2), null,
                    textView.getTypeface(), "flip", foregroundColor, 0, textSize, 1.4f, false, false);
            SpannableString span = new SpannableString("@");
            span.setSpan(new ImageSpan(leftDrawable), 0, 1, 0);
            if (isDark) {
                textView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
            } else {
                textView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            }
            textView.setText(span);
            // Compound drawables are drawn at the bounds they already have, so rightDrawable
            // relies on OutlinedTextDrawable having set its own bounds.
            textView.setCompoundDrawables(textView.getCompoundDrawables()[0], null, rightDrawable, null);
            return convertView;
        }

        // The offsets assume StringUtil.concat returns the main value followed directly by the
        // small one; for "10:45" and "PM" the 0.4 span covers 5–7.
        if (format.equals("$1<small>$2</small>")) {
            String main = (String) styles.get(0);
            String small = (String) styles.get(1);
            SpannableString span = new SpannableString(StringUtil.concat(main, small));
            span.setSpan(new RelativeSizeSpan(0.4f), main.length(), small.length() + main.length(), 0);
            textView.setText(span);
            return convertView;
        }

        // The first value plus one separator is shrunk to 0.4 and raised as superscript ahead of
        // the second value.
        if (format.equals("<small>$1</small>$2")) {
            StringBuilder time = new StringBuilder();
            String rebuild = time.append((String) StringUtils.appendAndGet(time, (String) styles.get(0), " ", styles, 1)).toString();
            SpannableString timeSpan = new SpannableString(rebuild);
            timeSpan.setSpan(new RelativeSizeSpan(0.4f), 0, ((String) styles.get(0)).length() + 1, 0);
            timeSpan.setSpan(new SuperscriptSpan(), 0, ((String) styles.get(0)).length() + 1, 0);
            textView.setText(timeSpan);
            return convertView;
        }

        // The week span is built for the adapter locale with the theme's primary colour and the
        // holiday colour, then scaled to 0.45 on screens narrower than 400dp and to 0.5 otherwise.
        if (format.equals("<week>$1</week>")) {
            SpannableString ss = ClockDisplay.createWeekSpan(
                    locale, 1.0f, foregroundColor,
                    HexUtil.resolveColor(
                            android.R.attr.colorPrimary,
                            fragment.requireContext(),
                            "colorPrimary"
                    ),
                    false,
                    fragment.requireContext().getColor(R.color.colorHoliday),
                    true,
                    true
            );
            SpannableString span = new SpannableString(ss);
            if (fragment.getResources().getConfiguration().smallestScreenWidthDp < 400) {
                span.setSpan(new RelativeSizeSpan(0.45f), 0, span.length(), 0);
            } else {
                span.setSpan(new RelativeSizeSpan(0.5f), 0, span.length(), 0);
            }
            textView.setText(span);
            return convertView;
        }

        // DayPartSpan is applied over the length of the first value, with the second value as its
        // only label.
        if ("<day>$2<br>$1</day>".equals(format)) {
            SpannableString span = new SpannableString((CharSequence) renderResultItem.values.get(0));
            DayPartSpan dayPartSpan = new DayPartSpan(
                    new String[]{(String) styles.get(1)},
                    new String[0],
                    50, 1.0f
            );
            span.setSpan(dayPartSpan, 0, ((String) styles.get(0)).length(), 0);
            textView.setText(span);
            return convertView;
        }

        // Positions 0, 1, 3 and 4 are read as level, charging flag, remaining time and
        // temperature; the level and remaining time must parse as numbers.
        if (format.equals("BAR")) {
            SpannableString ssb = new SpannableString("@");
            int level = Integer.parseInt((String) styles.get(0));
            String usb = (String) styles.get(1);
            long timeRemaining = Long.parseLong((String) styles.get(3));
            String temp = (String) styles.get(4);
            DisplayMetrics metrics = fragment.requireContext().getResources().getDisplayMetrics();
            int widthPixels = metrics.widthPixels;
            // The bar is half the screen width in portrait and a third in landscape; 1080×2400
            // gives 540 and 2400×1080 gives 800.
            int barWidth = widthPixels < metrics.heightPixels ? widthPixels / 2 : widthPixels / 3;
            int[] colors = {-47872, -23296};
            GradientDrawable batteryDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            new ClipDrawable(batteryDrawable, 8388731, ClipDrawable.HORIZONTAL);
            int h = textView.getLineHeight();
            // For example, level 80 while charging with temperature "30°C" gives the localized
            // percentage, a lightning mark, a space and "30°C".
            String status = StringUtils.concat(CommonUtils.formatPercentLocalized(level).concat(usb.equals("Y") ? "\u26a1" : ""), " ", temp);
            // On API 28 and later while charging, a positive remaining time adds the formatted
            // charge time and -1 adds " ..."; other values add nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                    && usb.equals("Y")) {
                if (timeRemaining > 0) {
                    status = StringUtils2.builderOf(status, ", ").append(BatteryWidget.formatChargeTime(fragment.requireContext(), locale, 100, timeRemaining)).toString();
                } else if (timeRemaining == -1) {
                    status = status.concat(" ...");
                }
            }
            // The battery bitmap is one line tall and barWidth wide, with the status text drawn in
            // Righteous with an outline, aligned to the start.
            Bitmap bitmapRemaining = BaseWidgetProvider.createBatteryBitmap(
                    fragment.requireContext(),
                    new Rect(0, 0, barWidth, h),
                    0,
                    -47872,
                    -23296,
                    -1,
                    0,
                    level,
                    status,
                    1,
                    FontCache.getInstance(fragment.requireContext().getApplicationContext()).getTypefaceByName("Righteous"),
                    "outline",
                    "Start"
            );
            Context ctx3 = fragment.requireContext();
            ssb.setSpan(new ImageSpan(ctx3, bitmapRemaining), 0, 1, 0);
            textView.setText(ssb);
            return convertView;
        }

        if (format.equals("BATTERY") || format.equals("BATTERY_HORIZONTAL")
                || format.equals("BATTERY_DATE") || format.equals("BATTERY_ALARM")) {
            int level = Integer.parseInt((String) styles.get(0));
            String ac = (String) styles.get(1);
            CircleDisplayDrawable battery;
            // Battery formats other than plain BATTERY use a bar one line-height wide and 0.56 of
            // it tall, so a line height of 80 gives 80×44.
            if (!format.equals("BATTERY")) {
                int lineHeight = textView.getLineHeight();
                int batteryHeight = (int) (lineHeight * 0.56f);
                battery = new CircleDisplayDrawable(fragment.requireContext(), lineHeight, batteryHeight, textView.getTypeface(),
                        null, foregroundColor, 0, foregroundColor, null, 90, 0, "BATTERY");
                battery.setBounds(0, 0, lineHeight, batteryHeight);
            } else {
                // Plain BATTERY sizes the icon from the text bounds of the level with a percent
                // sign, then takes 0.56 of that height as the width.
                int batteryHeight = BaseWidgetProvider.getTextBounds(textView.getTypeface(), textView.getTextSize(),
                        (String) styles.get(0) + "%").height();
                int batteryWidth = (int) (batteryHeight * 0.56f);
                battery = new CircleDisplayDrawable(fragment.requireContext(), batteryWidth, batteryHeight, textView.getTypeface(),
                        null, foregroundColor, 0, foregroundColor, null, 0, 0, "BATTERY");
                battery.setBounds(0, 0, batteryWidth, batteryHeight);
            }
            battery.setLevel(level);
            if ("Y".equals(ac)) {
                battery.showCharging();
            }
            if ("Y".equals(styles.get(2))) {
                battery.enableAlarm();
            }
            ImageSpan span = new ImageSpan(battery, ImageSpan.ALIGN_BASELINE);
            SpannableString span3;
            // The date and alarm forms put their text first, then two spaces, the battery image on
            // the '@', and the percentage.
            if (!format.equals("BATTERY") && !format.equals("BATTERY_HORIZONTAL")) {
                if (format.equals("BATTERY_DATE")) {
                    String text = (String) styles.get(3) + "  @ " + CommonUtils.formatPercent(level);
                    span3 = new SpannableString(text);
                    // For "Mon 5" the '@' sits at index 7, the value's length plus two.
                    span3.setSpan(span, ((String) styles.get(3)).length() + 2, ((String) styles.get(3)).length() + 3, 0);
                } else {
                    // A missing or empty alarm time shows dashes; the alarm-clock character is
                    // swapped for a private-use character drawn in the Symbol typeface at index 0.
                    String alarmText = (styles.get(3) != null && !((String) styles.get(3)).isEmpty()
                            ? "\u23f0 " + (String) styles.get(3)
                            : "\u23f0 \u2014\u2014:\u2014\u2014").replace('\u23f0', '\ue950');
                    String text = StringUtils.builderOf(alarmText, "  @ ").append(CommonUtils.formatPercent(level)).toString();
                    span3 = new SpannableString(text);
                    Typeface tf = FontCache.getInstance(fragment.requireContext()).getTypefaceByName("Symbol");
                    span3.setSpan(new CustomTypefaceSpan(tf), 0, 1, 0);
                    span3.setSpan(span, alarmText.length() + 2, alarmText.length() + 3, 0);
                }
            } else {
                long timeRemaining = Long.parseLong((String) styles.get(3));
                String temp = (String) styles.get(4);

                String prefix = "@ ".concat(CommonUtils.formatPercentLocalized(level));

                // Temperature and charge time are appended only outside widget mode and only for
                // plain BATTERY; the horizontal form shows just the image and percentage.
                if (!fragment.requireArguments().getBoolean("widget")
                        && !format.equals("BATTERY_HORIZONTAL")) {
                    prefix = StringUtils.concat(prefix, " ", temp);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                            && ac.equals("Y")) {
                        if (timeRemaining > 0) {
                            prefix = StringUtils2.builderOf(prefix, ", ").append(BatteryWidget.formatChargeTime(fragment.requireContext(), locale, 100, timeRemaining)).toString();
                        } else if (timeRemaining == -1) {
                            prefix = prefix.concat(" ...");
                        }
                    }
                }
                span3 = new SpannableString(prefix);
                span3.setSpan(span, 0, 1, 0);
            }
            textView.setText(span3);
            return convertView;
        }

        if (format.equals("<alarm>$1</alarm>")) {
            // The same private-use substitution as the battery alarm row, applied only to the
            // first character of the value.
            String src = ((String) styles.get(0)).replace('\u23f0', '\ue950');
            SpannableString ss = new SpannableString(src);
            Typeface tf = FontCache.getInstance(fragment.requireContext()).getTypefaceByName("Symbol");
            ss.setSpan(new CustomTypefaceSpan(tf), 0, 1, 0);
            textView.setText(ss);
            return convertView;
        }

        // The prefix check also catches CIRCLE_BATTERY_LED, which switches to Monospace and its
        // own colour pair; the circle is 2.5 font heights across.
        if (format.startsWith("CIRCLE_BATTERY")) {
            int level = Integer.parseInt((String) styles.get(0));
            int size2 = (int) (measureFontHeight(textView.getTextSize()) * 2.5f);
            Typeface tf;
            int batteryForeground;
            int batteryBorder;
            if (format.equals("CIRCLE_BATTERY_LED")) {
                tf = FontCache.getInstance(fragment.requireContext().getApplicationContext()).getTypefaceByName("Monospace");
                batteryForeground = -2441217;
                batteryBorder = -6283024;
            } else {
                tf = FontCache.getInstance(fragment.requireContext().getApplicationContext()).getTypefaceByName("Righteous");
                batteryBorder = -256;
                batteryForeground = -16711936;
            }
            Context ctx3 = fragment.requireContext();
            CircleDisplayDrawable battery = new CircleDisplayDrawable(ctx3, size2, size2, tf, null, batteryForeground,
                    batteryBorder, foregroundColor, null, 0, 20, renderResultItem.format);
            battery.trackPaint.setColor(1073741824);
            battery.setBounds(0, 0, size2, size2);
            battery.setLevel(level);
            if ("Y".equals(styles.get(1))) {
                battery.showCharging();
            }
            if ("Y".equals(styles.get(2))) {
                battery.enableAlarm();
            }
            ImageSpan span = new ImageSpan(battery, ImageSpan.ALIGN_BOTTOM);
            SpannableString ssb = new SpannableString("@");
            ssb.setSpan(span, 0, 1, 0);
            textView.setText(ssb);
            return convertView;
        }

        // The LED bar is a third of a line tall and the line indicator an eighth, so a line height
        // of 72 gives 24 or 9 pixels; both use the same screen-based width as the BAR row.
        if (format.equals("LED_BATTERY") || format.equals("LINE")) {
            int level = Integer.parseInt((String) styles.get(0));
            int barHeight;
            if (format.equals("LED_BATTERY")) {
                barHeight = textView.getLineHeight() / 3;
            } else {
                barHeight = textView.getLineHeight() / 8;
            }
            DisplayMetrics batteryMetrics = fragment.requireContext().getResources().getDisplayMetrics();
            int widthPixels = batteryMetrics.widthPixels;
            int barWidth = widthPixels < batteryMetrics.heightPixels ? widthPixels / 2 : widthPixels / 3;

            BaseDrawable batteryDrawable;
            if (format.equals("LED_BATTERY")) {
                Context ctx3 = fragment.requireContext();
                LedBarDrawable ledBar = new LedBarDrawable(ctx3, barHeight, new Rect(0, 0, 0, 0));
                batteryDrawable = ledBar;
                ledBar.setFullLevel();
                ledBar.setLargeScale();
                ledBar.setColors(-16711936, -256);
            } else {
                LineIndicatorDrawable line = new LineIndicatorDrawable(barHeight);
                batteryDrawable = line;
                batteryDrawable.setColors(-37120, -4520);
                line.gap = 50;
            }

            int nightMode = fragment.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            // Only night mode sets a background colour on the drawable; in day mode it keeps its
            // own default.
            if (nightMode == Configuration.UI_MODE_NIGHT_YES) {
                batteryDrawable.backgroundColor = -16777216;
            }

            batteryDrawable.setLevel(level);
            batteryDrawable.charging = "Y".equals(styles.get(1));
            batteryDrawable.setBounds(0, 0, barWidth, barHeight);
            ImageSpan span = new ImageSpan(batteryDrawable, ImageSpan.ALIGN_BOTTOM);
            SpannableString ssb = new SpannableString("@");
            ssb.setSpan(span, 0, 1, 0);
            textView.setText(ssb);
            return convertView;
        }

        // The circle is three font heights across; positions 4, 5 and 6 give the footer and
        // labels.
        if (format.startsWith("CIRCLE_TIME")) {
            int level = Integer.parseInt((String) styles.get(0));
            int size2 = measureFontHeight(textView.getTextSize()) * 3;
            Context ctx3 = fragment.requireContext();
            Typeface tf = textView.getTypeface();
            CircleDisplayDrawable battery = new CircleDisplayDrawable(ctx3, size2, size2, tf, null, -256, -16711936,
                    foregroundColor, null, 0, 10, "CIRCLE_TIME");
            battery.setBounds(0, 0, size2, size2);
            battery.setLevel(level);
            battery.footer = (String) styles.get(4);

            // LEFT_AMPM passes the seventh value as the second label argument, RIGHT_AMPM as the
            // third, and any other CIRCLE_TIME format passes only the first label.
            if (format.equals("CIRCLE_TIME_LEFT_AMPM")) {
                battery.setLabels((String) styles.get(5), (String) styles.get(6), null);
            } else if (format.equals("CIRCLE_TIME_RIGHT_AMPM")) {
                battery.setLabels((String) styles.get(5), null, (String) styles.get(6));
            } else {
                battery.setLabels((String) styles.get(5), null, null);
            }

            if ("Y".equals(styles.get(1))) {
                battery.showCharging();
            }
            if ("Y".equals(styles.get(2))) {
                battery.enableAlarm();
            }
            ImageSpan span = new ImageSpan(battery, ImageSpan.ALIGN_BOTTOM);
            SpannableString ssb = new SpannableString("@");
            ssb.setSpan(span, 0, 1, 0);
            textView.setVerticalScrollBarEnabled(false);
            textView.setText(ssb);
            return convertView;
        }

        // Three specific emoji in the first value map to private-use glyphs in the Symbol
        // typeface; any other value gets a plain space before the second value.
        if (format.equals("SYMBOLTEXT")) {
            char symbolBefore;
            if ("\uD83D\uDC63".equals(styles.get(0))) {
                symbolBefore = '\uE900';
            } else if ("\uD83D\uDCF6".equals(styles.get(0))) {
                symbolBefore = '\uE901';
            } else if ("\uD83D\uDEDC".equals(styles.get(0))) {
                symbolBefore = '\uE902';
            } else {
                symbolBefore = ' ';
            }
            String buff = symbolBefore + " " + (String) styles.get(1);
            SpannableString symbolSpan = new SpannableString(buff);
            Typeface symbolFont = FontCache.getInstance(fragment.requireContext().getApplicationContext()).getTypefaceByName("Symbol");
            symbolSpan.setSpan(new CustomTypefaceSpan(symbolFont), 0, 1, 0);
            textView.setText(symbolSpan);
            return convertView;
        }

        if (format.equals("WEATHER")) {
            // At most four forecasts are shown; three forecasts give "@ @ @", with spans at
            // indexes 0, 2 and 4.
            int count = Math.min(4, renderResultItem.forecasts.size());
            String line = StringUtil.repeat(count, new String("@ ")).trim();
            SpannableString span = new SpannableString(line);
            String prefix = "android.resource://" + fragment.requireContext().getPackageName() + "/drawable/";
            int index = 0;
            while (index < count) {
                DailyForecast f = (DailyForecast) renderResultItem.forecasts.get(index);
                // The "eee" pattern gives the short weekday name in the adapter locale;
                // temperatures are shown as "↓min°↑max°", for example "↓?°↑?°" for the placeholder
                // forecasts.
                String day = f.date.format(DateTimeFormatter.ofPattern("eee").withLocale(locale));
                String temp = StringUtils.appendAll(new StringBuilder("\u2193").append(f.minTemp).append("\u00b0\u2191"),
                        f.maxTemp, "\u00b0");
                String summary = f.icon;
                // Icons carrying the package's drawable prefix are turned into a resource id by
                // name; getIdentifier returns 0 when no drawable has that name.
                if (summary.startsWith(prefix)) {
                    // bundled icons are passed as drawable resource ids
                    int identifier = fragment.getResources().getIdentifier(summary.substring(prefix.length()), "drawable", fragment.requireContext().getPackageName());
                    Context ctx3 = fragment.requireContext();
                    TextStyleSpan sc = new TextStyleSpan(ctx3, "", foregroundColor, null, 0, day, identifier, temp, null);
                    span.setSpan(sc, index * 2, index * 2 + 1, 0);
                } else {
                    Context ctx3 = fragment.requireContext();
                    TextStyleSpan sc = new TextStyleSpan(ctx3, "", foregroundColor, null, 0, day, summary, temp, null);
                    span.setSpan(sc, index * 2, index * 2 + 1, 0);
                }
                index++;
            }
            // The whole row is doubled in size after the per-day spans are set.
            span.setSpan(new RelativeSizeSpan(2.0f), 0, span.length(), 0);
            textView.setText(span);
            return convertView;
        }

        if (format.equals("HTML")) {
            final String cachedFormat = (String) styles.get(0);
            Typeface typeface = textView.getTypeface();
            // The image size comes from the distance from the baseline to the font's top, so icons
            // match the text height.
            Rect rect = measureTextBounds(textView.getTextSize(), typeface);
            if (cachedFormat.startsWith("<img") && (cachedFormat.indexOf(">") == cachedFormat.length() - 1)) {
                // if no texts in the entire format but images
                rect.bottom = 0;
            }
            int size = Math.abs(rect.top);
            // The foreground colour is written as eight hex digits; a negative int prints as its
            // unsigned value, so full alpha gives a string starting with "ff".
            String color = String.format("%08x", Integer.valueOf(foregroundColor));
            int imageSize;
            // Any double-size token doubles the image slot, even if the string also holds
            // single-size tokens.
            if (!cachedFormat.contains("#2xSIZE") && !cachedFormat.contains("#TEXTSIZE")
                    && !cachedFormat.contains("#2xSYMBOLSIZE")) {
                imageSize = size;
            } else {
                // double-size icons or text images make the line twice as tall
                imageSize = size * 2;
            }
            int doubleSize = size * 2;
            // Tokens become "#size#colour" or "#size#colour#textSize#Roboto#N" strings for the
            // image getter; at 25 pixels and 66px, "#1xSIZE" becomes "#25#00000000" and
            // "#TEXTSIZE" becomes "#50#<colour>#66.0#Roboto#N". "#SYMBOLSIZE" does not match
            // inside "#2xSYMBOLSIZE", so the two replacements do not interfere.
            String format2 = cachedFormat
                    .replace("pt_cloud", "pt_cloud_preview")
                    .replace("#1xSIZE", "#" + size + "#00000000")
                    .replace("#2xSIZE", "#" + doubleSize + "#00000000")
                    .replace("#TEXTSIZE",
                            "#" + doubleSize + "#" + color + "#" + textView.getTextSize() + "#Roboto#N")
                    .replace("#SYMBOLSIZE",
                            "#" + size + "#00000000#" + textView.getTextSize() + "#Roboto#N")
                    .replace("#2xSYMBOLSIZE",
                            "#" + doubleSize + "#00000000#" + textView.getTextSize() * 2.0F + "#Roboto#N");
            Context ctx3 = fragment.requireContext();
            // Images are loaded through the image getter into square slots of imageSize, shifted
            // by rect.bottom, which is 0 for image-only strings.
            TextViewImageGetter imgGetter = new TextViewImageGetter(
                    ctx3,
                    unnamed.ImageLoader.with(fragment.requireContext()),
                    textView,
                    imageSize, imageSize,
                    rect.bottom,
                    0,
                    Integer.valueOf(0));
            textView.setText((Spannable) Html.fromHtml(format2, Html.FROM_HTML_MODE_COMPACT,
                    imgGetter, null));
            return convertView;
        }

        // Every row that reaches the plain fallback gets 1.1 line spacing, including the captioned
        // and media-button rows below.
        textView.setLineSpacing(0.0f, 1.1f);

        // These entries show the sample text above a small localized caption in parentheses.
        if (entries[i].equals("SystemTime12") || entries[i].equals("SystemTime24")) {
            textView.setText(Html.fromHtml(firstValue + "<br><small>(" + fragment.getString(R.string.system_widget) + ")</small>", 0));
            return convertView;
        } else if (entries[i].equals("one")) {
            textView.setText(Html.fromHtml(firstValue + "<br><small>(" + fragment.getString(R.string.one_day) + ")</small>", 0));
            return convertView;
        } else if (entries[i].equals("two")) {
            textView.setText(Html.fromHtml(firstValue + "<br><small>(" + fragment.getString(R.string.two_day) + ")</small>", 0));
            return convertView;
        } else if (entries[i].toString().startsWith("2_line")) {
            textView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            int resourceBack;
            int resourcePlay;
            int resourceForward;
            boolean colored;
            if (entries[i].toString().endsWith("3d")) {
                resourceBack = R.drawable.ic_skip_previous2;
                resourcePlay = R.drawable.ic_play2;
                resourceForward = R.drawable.ic_skip_next2;
                colored = false;
            } else {
                if (entries[i].toString().endsWith("outline")) {
                    resourceBack = R.drawable.ic_skip_previous1;
                    resourcePlay = R.drawable.ic_play1;
                    resourceForward = R.drawable.ic_skip_next1;
                } else if (entries[i].toString().endsWith("square")) {
                    resourceBack = R.drawable.ic_skip_previous3;
                    resourcePlay = R.drawable.ic_play3;
                    resourceForward = R.drawable.ic_skip_next3;
                } else if (entries[i].toString().endsWith("circle")) {
                    resourceBack = R.drawable.ic_skip_previous4;
                    resourcePlay = R.drawable.ic_play4;
                    resourceForward = R.drawable.ic_skip_next4;
                } else {
                    resourceBack = R.drawable.ic_skip_previous;
                    resourcePlay = R.drawable.ic_play;
                    resourceForward = R.drawable.ic_skip_next;
                }
                colored = true;
            }

            Drawable b1 = fragment.requireContext().getDrawable(resourceBack);
            if (colored) b1.setTint(foregroundColor);
            Drawable b2 = fragment.requireContext().getDrawable(resourcePlay);
            if (colored) b2.setTint(foregroundColor);
            Drawable b3 = fragment.requireContext().getDrawable(resourceForward);
            if (colored) b3.setTint(foregroundColor);

            int lineHeight = textView.getLineHeight();
            b1.setBounds(0, 0, lineHeight, lineHeight);
            b2.setBounds(0, 0, lineHeight, lineHeight);
            b3.setBounds(0, 0, lineHeight, lineHeight);

            // The placeholder characters at indexes 0, 4 and 8 carry the back, play and forward
            // icons; the spaces between them keep the icons apart.
            SpannableString span = new SpannableString("\u23ee \u3000 \u23ef \u3000 \u23ed");

            span.setSpan(new ImageSpan(b1), 0, 1, 0);
            span.setSpan(new ImageSpan(b2), 4, 5, 0);
            span.setSpan(new ImageSpan(b3), 8, 9, 0);

            textView.setText(span);
            return convertView;
        }
        // Used for any format not matched above, including CustomWeather's "$1" and rendered
        // samples with plain formats.
        textView.setText(firstValue);
        return convertView;
    }

    @Override
    public final boolean isEnabled(int i) {
        return true;
    }
}
