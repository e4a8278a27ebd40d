/*
 * Builds the whole settings screen in code, and only after loadEntry has copied the entry into the
 * preferences, so every preference starts from the entry's values. Each edit lands in the shared
 * preferences, where changeListener adjusts the settings that depend on it (style list,
 * visibility, size slider) and calls scheduleRefresh, which runs refreshTask after a short delay.
 * onPause cancels any pending refresh, then saveEntry rebuilds the entry through currentEntry and
 * stores it before the broadcast goes out. configJson, sharedJson and bitmapCache are static, so
 * they outlive the fragment and every instance sees them. Many of the setting fields are only
 * second names for one preference object.
 */
package com.oblavel.lockscreen;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;

import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.MultiSelectListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.ZoneId;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.oblavel.util.AppListPreference;
import com.oblavel.util.AutoCompleteTextPreference;
import com.oblavel.util.ColorPickerPreference;
import com.oblavel.util.ColorPreference;
import com.oblavel.util.CustomFormatPreference;
import com.oblavel.util.CustomLayoutListPreference;
import com.oblavel.util.CustomListPreference;
import com.oblavel.util.CustomMultiListPreference;
import com.oblavel.util.CustomSearchListPreference;
import com.oblavel.util.DateFormatPreference;
import com.oblavel.util.FieldFormatPreference;
import com.oblavel.util.FontPreference;
import com.oblavel.util.FontSliderPreference;
import com.oblavel.util.ImagePickerPreference;
import com.oblavel.util.LocationPreference;
import com.oblavel.util.MultiRadioButtonPreference;
import com.oblavel.util.MultiRadioImagePreference;
import com.oblavel.util.PathDialogPreference;
import com.oblavel.util.ResourceListPreference;
import com.oblavel.util.SliderPreference;
import com.oblavel.util.StyleListPreference;
import com.oblavel.util.ThreeCheckBoxPreference;
import com.oblavel.util.TimePreference;
import com.oblavel.util.TitleContentTextPreference;
import com.oblavel.util.TwoRadioButtonPreference;
import com.oblavel.util.SearchListPreference;

import unnamed.AppListDialogFragment;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.BaseDialogFragment;
import unnamed.BasePreferenceFragment;
import unnamed.CommonUtils;
import unnamed.BroadcastSender;
import unnamed.DateFormatPreferenceDialogFragment;
import unnamed.TextCompleter;
import unnamed.TitleContentTextPreferenceDialogFragment;
import unnamed.FieldFormatDialogFragment;
import unnamed.AutoCompleteTextPreferenceDialog;
import unnamed.LocationSearchDialog;
import unnamed.TimeRangeDialog;
import unnamed.TimeZonePreferenceDialog;
import unnamed.SearchListPreferenceDialog;
import unnamed.WidgetConfig;
import unnamed.WidgetContent;
import unnamed.WidgetRefresher;

/**
 * The editor of one data source (an entry of the "data_sources" list in the preferences), with a
 * live preview above the settings. The entry to edit is put in configJson before the fragment
 * opens; its values are copied into the preference keys the settings below edit, and written back
 * to the entry (and to "data_sources") when the editor is left. Leaving also broadcasts this
 * class name, which makes the display and the widgets reload their sources.
 */
public class DataSourceFragment extends BasePreferenceFragment {

    /** The data_sources entry being edited. */
    public static JSONObject configJson;
    /** Data the preview tasks share (e.g. lists fetched for the pickers). */
    public static JSONObject sharedJson = new JSONObject();
    /** Preview images by "location#instanceKey". */
    public static final ConcurrentHashMap<String, Bitmap> bitmapCache = new ConcurrentHashMap<>();

    /** The data_sources keys this editor reads and writes, with their defaults. */
    public static final String[] STRING_KEYS = {"type", "style_key", "font_face", "font_size", "font_style",
            "alignment", "vertical", "time_zone", "lang_key", "url", "format_expression", "date_format",
            "battery_format", "weather_format", "weather_provider", "click_action", "click_action_name",
            "image_path", "photo_frame", "hand_style", "digit_style", "time_style", "date_style", "period",
            "key", "route_key", "route2_key", "destination", "location", "interval", "return_time", "max_lines", "message_duration"};
    /**
     * currentEntry writes every one of these back, so an entry saved once holds all of them.
     */
    public static final String[] BOOLEAN_KEYS = {"show_second", "show_minute", "show_am_pm", "show_year",
            "show_month", "show_day", "show_title", "show_image", "show_all", "show_humidity", "show_current",
            "show_temperature", "show_temperature_high_low", "show_location", "show_voice", "enable_js"};
    /**
     * These keys stay ints. A key missing from the entry is removed from the preferences rather
     * than set to 0, so currentEntry can leave it out of the entry again.
     */
    public static final String[] INT_KEYS = {"font_color", "end_color", "background_color", "background_end_color",
            "third_color", "object_color", "object_end_color", "object_third_color",
            "top", "bottom", "border_width", "font_size_int"};
    /**
     * These serve as both labels and stored values of the type list, and updateStyles and
     * updateVisibility compare against these exact strings.
     */
    public static final String[] DATA_TYPES = {"Clock", "Battery", "Calendar", "Weather", "Notification", "Music",
            "Step Counter", "Signal", "NetStats", "Lock", "Image", "Text", "JSON", "RSS News", "Web Site", "Quotes",
            "Transport"};

    /** The editor's working values (the app's preferences file). */
    public SharedPreferences prefs;
    /** The source built from the current values, shown in the preview. */
    public WidgetConfig widget;
    /**
     * The handler is bound to the main looper, so refreshTask runs on the UI thread and
     * removeCallbacks can cancel a run that is still pending.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * This is the delay in milliseconds that scheduleRefresh waits. It is 200 after a setting
     * change, so quick edits merge into one refresh, and 0 on resume and on pull-to-refresh.
     */
    public int refreshDelay = 200;
    /**
     * This is set in onPause and cleared in onResume; while it is set, scheduleRefresh only
     * cancels.
     */
    public boolean paused;
    public boolean compactMode;
    public String lastSettingsKey = "";
    /** The entry the preview's widget was last built from. */
    public String previewEntry = "";
    public String lastCalendarSelection = "";
    public ArrayList<String> selectedPaths;
    public final ArrayList<String> fallbackList = new ArrayList<>();
    /**
     * The change listener adds every key it sees here.
     */
    public final Set<String> pendingChanges = new HashSet<>();
    public final HashMap taskResults = new HashMap();
    public final Rect cachedTextBounds = new Rect();
    public String destination = "";

    // Preview.
    public RemoteViews previewViews;
    /**
     * This is the root that onCreateView returns: the preview frame above the swipe-refresh
     * settings list.
     */
    public LinearLayout previewContainer;
    public FrameLayout previewFrame;
    public View previewContent;
    public ImageView previewImage;
    /**
     * This is the same view as previewImage.
     */
    public View previewToggle;
    public SwipeRefreshLayout swipeRefreshLayout;
    /** What scheduleRefresh runs; by default it rebuilds the preview from the current values. */
    public Runnable refreshTask = new WidgetRefresher(this, (byte) 0);

    // Settings.
    public ListPreference dataTypePreference;
    /**
     * This is set to the same object as dataTypePreference.
     */
    public ListPreference dataSourcePref;
    public StyleListPreference styleKeyPref;
    public TitleContentTextPreference titleContentPref;
    public FontPreference fontFacePref;
    public CustomLayoutListPreference fontSizePref;
    public FontSliderPreference fontSliderPref;
    public CustomLayoutListPreference fontStylePref;
    public MultiRadioImagePreference alignmentPref;
    public ResourceListPreference verticalPref;
    public CustomSearchListPreference timeZonePref;
    public EditTextPreference languagePref;
    /**
     * This is set to the same object as weatherFormatPref.
     */
    public CustomFormatPreference sourcePref;
    public EditTextPreference weatherProviderPref;
    public AutoCompleteTextPreference urlPref;
    public AutoCompleteTextPreference autoCompletePref;
    public PathDialogPreference webSitePref;
    public EditTextPreference requestOptionPref;
    public EditTextPreference jsonQueryPref;
    public PathDialogPreference pathPref;
    public EditTextPreference pathsPref;
    public EditTextPreference customPathPreference;
    public FieldFormatPreference fieldFormatPref;
    public DateFormatPreference dateFormatPref;
    public CustomFormatPreference batteryFormatPref;
    public CustomFormatPreference weatherFormatPref;
    public SearchListPreference routeKey;
    public EditTextPreference stopsPref;
    public ListPreference destinationPreference;
    public ListPreference dataListPreference;
    public LocationPreference locationPref;
    /**
     * This is set to the same object as locationPref.
     */
    public LocationPreference coordinatesPref;
    /** The picture of an Image source, picked in the gallery. */
    public ImagePickerPreference imagePref;
    /** The face of an analog clock: the default or a picture picked in the gallery. */
    public ResourceListPreference clockFacePref;
    public ResourceListPreference handStylePref;
    public MultiRadioButtonPreference digitStylePref;
    public MultiRadioButtonPreference timeStylePref;
    public MultiRadioButtonPreference dateStylePref;
    /** What a date style shows besides the day (DateWeek, Weekday). */
    public ThreeCheckBoxPreference periodPref;
    /** The period a calendar shows. */
    public TwoRadioButtonPreference calendarPeriodPref;
    public TwoRadioButtonPreference displayModePref;
    public MultiRadioButtonPreference firstDayPref;
    public MultiRadioButtonPreference calendarStylePref;
    public MultiRadioButtonPreference calendarSizePref;
    public ResourceListPreference imageModePref;
    /**
     * This is set to the same object as imageModePref.
     */
    public ResourceListPreference imageSizePref;
    public SliderPreference borderWidthPref;
    public CustomMultiListPreference calendarsPref;
    public MultiSelectListPreference filterPref;
    public SwitchPreferenceCompat showSecondPref;
    public SwitchPreferenceCompat showMinutePref;
    public SwitchPreferenceCompat showYearPref;
    public SwitchPreferenceCompat showCurrentPref;
    public SwitchPreferenceCompat showHumidityPref;
    public SwitchPreferenceCompat showLocationPref;
    public SwitchPreferenceCompat showTemperaturePref;
    public SwitchPreferenceCompat showTemperatureHighLowPref;
    public SwitchPreferenceCompat enableJsPref;
    /** A timer's time range ("HH:mm-HH:mm"), for entries at a "_n" position. */
    public TimePreference displayTimePref;
    public AppListPreference clickActionPref;
    public EditTextPreference intervalPref;
    public CustomListPreference returnTimePref;
    public CustomListPreference maxLinesPref;
    public EditTextPreference messageDurationPref;
    /** The display time the edited entry was found by; it follows a changed time range. */
    public String entryDisplayTime = "";
    public ColorPickerPreference baseColorPref;
    public ColorPickerPreference textColorPref;
    public ColorPickerPreference mainColorPref;
    public ColorPreference outlineColorPref;
    public ColorPickerPreference secondaryColorPref;
    public ColorPickerPreference tertiaryColorPref;
    public ColorPreference firstAccentColorPref;
    public ColorPreference secondAccentColorPref;
    public ColorPreference thirdAccentColorPref;
    public ColorPickerPreference backgroundColorPref;
    public ColorPickerPreference defaultBackgroundColorPref;
    public ColorPreference eventColorPref;
    public ColorPickerPreference shadowColorPref;

    /** The display name of a time zone id in the app's locale, e.g. "Japan Time"; the id when unknown. */
    public final String resolveLabel(String timeZoneId) {
        // ZoneId.of throws a runtime exception (DateTimeException) for an unknown or malformed id,
        // so the raw id is shown instead, and an empty id also falls back here.
        try {
            return ZoneId.of(timeZoneId).getDisplayName(TextStyle.FULL, Locale.getDefault());
        } catch (RuntimeException e) {
            return timeZoneId;
        }
    }

    /** Runs refreshTask after refreshDelay ms, replacing a pending run. */
    public final void scheduleRefresh() {
        // Removing the pending run first means a burst of changes ends in a single run; e.g. three
        // edits 50 ms apart give one refresh 200 ms after the last.
        handler.removeCallbacks(refreshTask);
        // While paused, a change only cancels the pending run; onResume schedules a new one.
        if (!paused) {
            handler.postDelayed(refreshTask, refreshDelay);
        }
    }

    /**
     * Decodes the local images of the content's items (image locations sit at the odd positions)
     * into bitmapCache, keyed by location and the widget's instance key.
     */
    public static void prepareItems(WidgetContent content, WidgetConfig widget) {
        List items = content.items;
        if (items == null) {
            return;
        }
        for (int i = 1; i < items.size(); i += 2) {
            String location = String.valueOf(items.get(i));
            // The instance key keeps the same picture apart for different widgets; a null widget
            // gives an empty suffix, e.g. "/x.png#".
            String key = location + "#" + (widget == null ? "" : widget.instanceKey);
            if (bitmapCache.containsKey(key)) {
                continue;
            }
            String path = location.startsWith("file://") ? location.substring(7) : location;
            if (path.startsWith("/")) {
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                // decodeFile returns null for a missing or undecodable file; nothing is cached
                // then, so a later call tries again.
                if (bitmap != null) {
                    bitmapCache.put(key, bitmap);
                }
            }
        }
    }

    @Override
    public void onCreatePreferences(String rootKey) {
        Context context = getPreferenceManager().getContext();
        // prefs has to be set before loadEntry runs, because loadEntry writes the entry's values
        // into it.
        prefs = AppPreferences.getPreferences(context);
        // This runs before any preference is built, so the preferences below start from the
        // entry's values. It also leaves configJson non-null, which the later reads of configJson
        // here and in updateVisibility need.
        loadEntry();
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(context);
        setPreferenceScreen(screen);

        dataTypePreference = new ListPreference(context);
        dataTypePreference.setKey("type");
        dataTypePreference.setTitle("Data source");
        dataTypePreference.setEntries(DATA_TYPES);
        dataTypePreference.setEntryValues(DATA_TYPES);
        // The summary shows the chosen type.
        dataTypePreference.setSummaryProvider(ListPreference.SimpleSummaryProvider.getInstance());
        screen.addPreference(dataTypePreference);
        // Both fields name this one preference.
        dataSourcePref = dataTypePreference;

        PreferenceCategory appearance = category(screen, "Appearance");
        styleKeyPref = new StyleListPreference(context, null);
        styleKeyPref.setKey("style_key");
        styleKeyPref.setTitle("Style");
        styleKeyPref.setIconSpaceReserved(false);
        appearance.addPreference(styleKeyPref);
        // This runs after the type preference has joined the screen and picked up its stored
        // value, because updateStyles reads that value.
        updateStyles();
        fontFacePref = add(appearance, new FontPreference(context, null), "font_face", R.string.font_name);
        fontSizePref = add(appearance, new CustomLayoutListPreference(context, null), "font_size", R.string.font_size);
        fontSizePref.setEntries(R.array.font_size_values);
        fontSizePref.setEntryValues(R.array.font_size_values);
        fontSliderPref = add(appearance, new FontSliderPreference(context, null), "font_size_int", R.string.font_size);
        // an entry without font_size_int is drawn at its named size (sizeMap); the slider starts there
        fontSliderPref.value = prefs.getInt("font_size_int", (Integer) FontSliderPreference.sizeMap.get(prefs.getString("font_size", "L")));
        fontStylePref = add(appearance, new CustomLayoutListPreference(context, null), "font_style", R.string.font_style);
        fontStylePref.setEntries(R.array.font_style_entries);
        fontStylePref.setEntryValues(R.array.font_style_values);
        if (!CommonUtils.hasPurchaseToken(context)) {
            // pro styles carry a lock in the list
            fontStylePref.selectedValues = new ArrayList(SettingsActivity.premiumFontStyles);
            fontStylePref.selectionEnabled = false;
            fontStylePref.searchText = "\uD83D\uDD12";
        }
        alignmentPref = add(appearance, new MultiRadioImagePreference(context, null), "alignment", R.string.alignment);
        int[] alignIcons = {R.drawable.ic_align_start, R.drawable.ic_align_center, R.drawable.ic_align_center, R.drawable.ic_align_end};
        // The four icons are copied into the preference's own array, which must have room for at
        // least four entries.
        System.arraycopy(alignIcons, 0, alignmentPref.iconResIds, 0, alignIcons.length);
        // "CENTER" is a second value under the center label; the first one is offered
        alignmentPref.hiddenIndex = 2;
        // Arrays passed here are used as they are; resource ids are resolved inside resources().
        verticalPref = resources(appearance, "vertical", R.string.vertical, new String[]{"TopDown", "BottomUp"},
                new String[]{"TopDown", "BottomUp"});
        textColorPref = colorPicker(appearance, "font_color", R.string.font_color_title);
        // baseColorPref is the same object; the pairs of color fields below are aliases as well.
        baseColorPref = textColorPref;
        mainColorPref = colorPicker(appearance, "end_color", R.string.end_color_title);
        secondaryColorPref = mainColorPref;
        tertiaryColorPref = colorPicker(appearance, "third_color", R.string.third_color_title);
        backgroundColorPref = colorPicker(appearance, "background_color", R.string.background_color_title);
        defaultBackgroundColorPref = backgroundColorPref;
        shadowColorPref = colorPicker(appearance, "background_end_color", R.string.background_end_color_title);
        // The object colors use the color sheet (ColorPreference) rather than the picker dialog.
        outlineColorPref = color(appearance, "object_color", R.string.object_color_title);
        // the object colour's sheet offers going back to the style's own colour
        outlineColorPref.setIconKey("\u232b");
        firstAccentColorPref = outlineColorPref;
        secondAccentColorPref = color(appearance, "object_end_color", R.string.object_end_color_title);
        thirdAccentColorPref = color(appearance, "object_third_color", R.string.third_ring_color_title);
        eventColorPref = thirdAccentColorPref;
        borderWidthPref = add(appearance, new SliderPreference(context, null), "border_width", R.string.border_width);
        handStylePref = resources(appearance, "hand_style", R.string.hand_style, R.array.hand_style_entries, R.array.hand_style_values);
        digitStylePref = add(appearance, new MultiRadioButtonPreference(context, null), "digit_style", R.string.digit_style);
        // The radio group starts from the stored value, which is "" when the entry has none, since
        // loadEntry writes every string key.
        digitStylePref.selectedValue = prefs.getString("digit_style", "");
        // clockFacePref and imagePref share the image_path key. updateVisibility shows
        // clockFacePref only for analog clocks and imagePref only for the Image type, so at most
        // one of them is visible.
        clockFacePref = add(appearance, new ResourceListPreference(context, null), "image_path", R.string.clock_face);
        updateClockFaces();
        imagePref = add(appearance, new ImagePickerPreference(context, null), "image_path", R.string.select_picture);
        // An empty path parses to an empty Uri, not null.
        imagePref.imageUri = Uri.parse(prefs.getString("image_path", ""));
        imageModePref = resources(appearance, "photo_frame", R.string.photo_frame, R.array.photo_frame_entries, R.array.photo_frame_values);
        imageSizePref = imageModePref;

        PreferenceCategory content = category(screen, "Content");
        // These switches take plain-text titles; the ones added with add() below take string
        // resources.
        showSecondPref = toggle(content, "show_second", "Show seconds");
        showMinutePref = toggle(content, "show_minute", "Show minutes");
        toggle(content, "show_am_pm", "Show AM/PM");
        toggle(content, "show_title", "Show title");
        showYearPref = add(content, new SwitchPreferenceCompat(context), "show_year", R.string.show_year);
        // read by parseWidgetConfig (show_voice by the preview) for every type
        add(content, new SwitchPreferenceCompat(context), "show_month", R.string.show_month);
        add(content, new SwitchPreferenceCompat(context), "show_day", R.string.show_day);
        add(content, new SwitchPreferenceCompat(context), "show_image", R.string.show_image);
        add(content, new SwitchPreferenceCompat(context), "show_all", R.string.show_all);
        add(content, new SwitchPreferenceCompat(context), "show_voice", R.string.show_voice);
        showCurrentPref = add(content, new SwitchPreferenceCompat(context), "show_current", R.string.show_current);
        showHumidityPref = add(content, new SwitchPreferenceCompat(context), "show_humidity", R.string.show_humidity);
        showLocationPref = add(content, new SwitchPreferenceCompat(context), "show_location", R.string.show_location);
        showTemperaturePref = add(content, new SwitchPreferenceCompat(context), "show_temperature", R.string.show_temperature);
        showTemperatureHighLowPref = add(content, new SwitchPreferenceCompat(context), "show_temperature_high_low", R.string.show_temperature_high_low);
        enableJsPref = add(content, new SwitchPreferenceCompat(context), "enable_js", R.string.enable_js);
        // display_time is in none of the key lists; loadEntry and currentEntry carry it on their
        // own.
        displayTimePref = add(content, new TimePreference(context, null), "display_time", R.string.display_time);
        timeZonePref = add(content, new CustomSearchListPreference(context, null), "time_zone", R.string.time_zone);
        // All time zone ids, sorted alphabetically, serve as both labels and values, while the
        // summary below shows the zone's display name instead.
        String[] zones = ZoneId.getAvailableZoneIds().toArray(new String[0]);
        java.util.Arrays.sort(zones);
        timeZonePref.setEntries(zones);
        timeZonePref.setEntryValues(zones);
        // An empty time_zone shows "Not set"; any other id shows its name from resolveLabel.
        timeZonePref.setSummaryProvider(preference -> prefs.getString("time_zone", "").isEmpty() ? getString(R.string.not_set)
                : resolveLabel(prefs.getString("time_zone", "")));
        timeStylePref = add(content, new MultiRadioButtonPreference(context, null), "time_style", R.string.time_style);
        timeStylePref.selectedValue = prefs.getString("time_style", "");
        dateStylePref = add(content, new MultiRadioButtonPreference(context, null), "date_style", R.string.date_style_title);
        languagePref = text(content, "lang_key", "Language");
        dateFormatPref = add(content, new DateFormatPreference(context), "date_format", R.string.date_format);
        batteryFormatPref = add(content, new CustomFormatPreference(context), "battery_format", R.string.display_format_subtitle);
        weatherFormatPref = add(content, new CustomFormatPreference(context), "weather_format", R.string.display_format_subtitle);
        // periodPref and calendarPeriodPref share the "period" key. updateVisibility shows the
        // first only for the DateWeek and Weekday clock styles and the second only for Calendar,
        // so they never show together.
        periodPref = add(content, new ThreeCheckBoxPreference(context, null), "period", R.string.date_style_title);
        calendarPeriodPref = add(content, new TwoRadioButtonPreference(context, null), "period", R.string.calendar_period);
        fieldFormatPref = new FieldFormatPreference(context);
        fieldFormatPref.setKey("format_expression");
        fieldFormatPref.setTitle("Format expression");
        fieldFormatPref.setIconSpaceReserved(false);
        content.addPreference(fieldFormatPref);
        autoCompletePref = new AutoCompleteTextPreference(context);
        autoCompletePref.setKey("url");
        autoCompletePref.setTitle("URL");
        autoCompletePref.setIconSpaceReserved(false);
        autoCompletePref.completer = new TextCompleter(this);
        content.addPreference(autoCompletePref);
        urlPref = autoCompletePref;
        requestOptionPref = text(content, "key", "Key");
        pathPref = new PathDialogPreference(context);
        // paths_text holds the entry's paths array with one path per line; loadEntry joins the
        // array and currentEntry splits it again.
        pathPref.setKey("paths_text");
        pathPref.setTitle("Paths (one per line)");
        pathPref.setIconSpaceReserved(false);
        content.addPreference(pathPref);
        pathsPref = pathPref;
        // The page elements a Web Site fetch finds; none before a fetch.
        pathPref.entries = new ArrayList();
        // webSitePref, jsonQueryPref and customPathPreference all name this one preference, as
        // does pathsPref.
        webSitePref = pathPref;
        jsonQueryPref = pathsPref;
        customPathPreference = pathsPref;
        titleContentPref = new TitleContentTextPreference(context);
        titleContentPref.setKey("title_content");
        titleContentPref.setTitle("Text");
        titleContentPref.setIconSpaceReserved(false);
        content.addPreference(titleContentPref);
        // optString gives "" for a missing field, so a new entry opens the text dialog with both
        // fields empty.
        titleContentPref.setValues(configJson.optString("title_key"), configJson.optString("content"), false);
        dataListPreference = list(content, "key_choice", "Item");
        sourcePref = weatherFormatPref;
        weatherProviderPref = text(content, "weather_provider", "Weather provider");
        locationPref = add(content, new LocationPreference(context, null), "location", R.string.location);
        coordinatesPref = locationPref;
        routeKey = route(content, "route_key", "Route");
        stopsPref = text(content, "route2_key", "Second route");
        text(content, "destination", "Destination");
        destinationPreference = list(content, "destination_choice", "Destination stop");
        // displayModePref, firstDayPref, calendarStylePref and calendarSizePref name existing
        // preferences; calendarSizePref and calendarStylePref are both timeStylePref.
        displayModePref = calendarPeriodPref;
        firstDayPref = dateStylePref;
        calendarStylePref = timeStylePref;
        calendarSizePref = calendarStylePref;
        calendarsPref = add(content, new CustomMultiListPreference(context, null), "calendar_ids", R.string.calendars);
        calendarsPref.setSummaryProvider(new unnamed.PreferenceSummaryProvider((byte) 11));
        // The device's calendars are read now and again each time the calendars dialog opens.
        updateCalendars();
        clickActionPref = add(content, new AppListPreference(context), "click_action", R.string.click_action_title);
        intervalPref = add(content, new EditTextPreference(context), "interval", R.string.interval);
        intervalPref.setSummaryProvider(EditTextPreference.SimpleSummaryProvider.getInstance());
        // The number input type limits the keyboard to digits; the value is still stored as a
        // string.
        intervalPref.setOnBindEditTextListener(editText -> editText.setInputType(InputType.TYPE_CLASS_NUMBER));
        messageDurationPref = add(content, new EditTextPreference(context), "message_duration", R.string.message_duration);
        messageDurationPref.setSummaryProvider(EditTextPreference.SimpleSummaryProvider.getInstance());
        messageDurationPref.setOnBindEditTextListener(editText -> editText.setInputType(InputType.TYPE_CLASS_NUMBER));
        // The return trip from a time of day (minutes after midnight), or from the nearer stop (-1).
        returnTimePref = add(content, new CustomListPreference(context, null), "return_time", R.string.return_time);
        // The list is "nearer stop" followed by 00:00 to 23:00. The values are -1, then minutes
        // after midnight, so 07:00 is stored as 420.
        ArrayList<CharSequence> times = new ArrayList<>(java.util.Arrays.asList(getString(R.string.return_time_nearer_stop)));
        ArrayList<CharSequence> minutes = new ArrayList<>(java.util.Arrays.asList("-1"));
        for (int hour = 0; hour < 24; hour++) {
            times.add(String.format(Locale.ENGLISH, "%02d:00", hour));
            minutes.add(String.valueOf(hour * 60));
        }
        returnTimePref.setEntries(times.toArray(new CharSequence[0]));
        returnTimePref.setEntryValues(minutes.toArray(new CharSequence[0]));
        // no return time needs a purchase: none of its rows is gated
        returnTimePref.selectionEnabled = false;
        maxLinesPref = add(content, new CustomListPreference(context, null), "max_lines", R.string.max_lines);
        maxLinesPref.setEntries(R.array.max_lines_entries);
        maxLinesPref.setEntryValues(R.array.max_lines_values);
        if (!CommonUtils.hasPurchaseToken(context)) {
            // pro line counts carry a lock in the list, as in the summary
            maxLinesPref.selectedValues = new ArrayList(SettingsActivity.lockedKeys);
            maxLinesPref.selectionEnabled = false;
            maxLinesPref.searchText = "\uD83D\uDD12";
        }
        // This list starts hidden and has no rows.
        filterPref = new MultiSelectListPreference(context);
        filterPref.setKey("filter_apps");
        filterPref.setTitle("Apps");
        filterPref.setEntries(new CharSequence[0]);
        filterPref.setEntryValues(new CharSequence[0]);
        filterPref.setVisible(false);
        content.addPreference(filterPref);
        // This runs only once every preference it touches exists, and it sets them up for the
        // loaded type and style.
        updateVisibility();

        // The listener is registered after loadEntry, so copying the entry in does not count as an
        // edit. It is kept in a field because SharedPreferences holds its listeners only weakly.
        prefs.registerOnSharedPreferenceChangeListener(changeListener);
    }

    /** The format preferences open their own dialog; the others the stock ones. */
    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        BaseDialogFragment dialog = null;
        Bundle args = new Bundle(4);
        args.putString("key", preference.getKey());
        // Text notes may hold images and a number to dial; widget slots get the widget's style hints.
        args.putBoolean("CONTENT", "Text".equals(dataTypePreference.getValue()));
        args.putString("dataType", dataTypePreference.getValue());
        // "widget" is true for positions such as "Widget-1", and "isWidget" repeats the same flag
        // under a second name.
        args.putBoolean("widget", configJson != null && configJson.optString("position").startsWith("Widget"));
        args.putBoolean("isWidget", args.getBoolean("widget"));
        args.putString("style", prefs.getString("style_key", ""));
        // The first matching class wins, so a preference that is an instance of several of these
        // classes gets the earliest dialog in this chain.
        if (preference instanceof CustomFormatPreference || preference instanceof DateFormatPreference) {
            dialog = new DateFormatPreferenceDialogFragment();
        } else if (preference instanceof FontPreference) {
            dialog = new FontPreference.FontPickerDialog();
        } else if (preference instanceof CustomLayoutListPreference) {
            dialog = new CustomLayoutListPreference.LayoutListDialogFragment();
        } else if (preference instanceof CustomListPreference) {
            dialog = new CustomListPreference.CustomListPreferenceDialogFragment();
        } else if (preference instanceof TimePreference) {
            dialog = new TimeRangeDialog();
        } else if (preference instanceof AppListPreference) {
            dialog = new AppListDialogFragment();
        } else if (preference instanceof ResourceListPreference) {
            dialog = new ResourceListPreference.ResourceListDialogFragment();
        } else if (preference instanceof CustomSearchListPreference) {
            dialog = new TimeZonePreferenceDialog();
        } else if (preference instanceof LocationPreference) {
            dialog = new LocationSearchDialog();
        } else if (preference instanceof CustomMultiListPreference) {
            // The calendars are reread before the dialog, so calendars added since, or a
            // permission granted since, show up.
            updateCalendars();
            dialog = CustomMultiListPreference.CustomMultiListPreferenceDialogFragment.newInstance(preference.getKey());
        } else if (preference instanceof TitleContentTextPreference) {
            dialog = new TitleContentTextPreferenceDialogFragment();
        } else if (preference instanceof StyleListPreference) {
            // The style list is rebuilt so that it matches the current type and the current
            // purchase state.
            updateStyles();
            dialog = new StyleListPreference.StyleListDialogFragment();
        } else if (preference instanceof FieldFormatPreference) {
            // The fields are the paths, one per line; their values are not known before a fetch.
            String[] names = prefs.getString("paths_text", "").split("\n");
            CharSequence[] values = new CharSequence[names.length];
            java.util.Arrays.fill(values, "");
            dialog = FieldFormatDialogFragment.newInstance(preference.getKey(), dataTypePreference.getValue(), names, values);
            // The factory's own arguments replace the shared bundle, so only what newInstance put
            // in reaches this dialog.
            args = dialog.getArguments();
        } else if (preference instanceof AutoCompleteTextPreference) {
            dialog = AutoCompleteTextPreferenceDialog.newInstance(preference.getKey(), dataTypePreference.getValue(), false);
            args = dialog.getArguments();
        }
        if (dialog != null) {
            dialog.setArguments(args);
            // The dialog gets this fragment as its target, so it can reach back into this
            // fragment.
            dialog.setTargetFragment(this, 0);
            dialog.show(getParentFragmentManager(), DIALOG_FRAGMENT_TAG);
            return;
        }
        // The route picker is handled apart from the chain, with its key as its only argument.
        if (preference instanceof SearchListPreference) {
            // the route picker: a route of an operator, then one of its stops
            SearchListPreferenceDialog routeDialog = SearchListPreferenceDialog.newInstance(preference.getKey());
            routeDialog.setTargetFragment(this, 0);
            routeDialog.show(getParentFragmentManager(), DIALOG_FRAGMENT_TAG);
            return;
        }
        // Any other preference, such as a plain list, an edit text or a multi-select, gets the
        // library's stock dialog.
        super.onDisplayPreferenceDialog(preference);
    }

    /** Picking a picture opens the gallery; the result comes back to onActivityResult. */
    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        if (preference == imagePref) {
            pickImage(REQUEST_IMAGE);
            return true;
        }
        return super.onPreferenceTreeClick(preference);
    }

    /**
     * The two request codes tell onActivityResult whether the picture is for the Image source or
     * for the clock face.
     */
    public static final int REQUEST_IMAGE = 3346;
    public static final int REQUEST_CLOCK_FACE = 3347;

    /** Starts the gallery (ACTION_PICK), as the settings screen does for the wallpaper. */
    private void pickImage(int requestCode) {
        // The chooser lets the user pick which gallery app answers the request.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_picture)), requestCode);
    }

    /**
     * A picked picture is copied into the app's files (the Image source's by its slot, the clock face as
     * received_clock_face) and the entry's image_path points at the copy.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests, a cancelled pick, and a result without a URI all end here without
        // changes.
        if ((requestCode != REQUEST_IMAGE && requestCode != REQUEST_CLOCK_FACE) || resultCode != android.app.Activity.RESULT_OK
                || data == null || data.getData() == null) {
            return;
        }
        // An Image source's copy is named after its slot, e.g. position "Center" gives
        // image_Center, while the clock face always uses one shared file name.
        java.io.File file = new java.io.File(requireContext().getFilesDir(), requestCode == REQUEST_CLOCK_FACE
                ? "received_clock_face" : "image_" + configJson.optString("position"));
        try (java.io.InputStream in = requireContext().getContentResolver().openInputStream(data.getData())) {
            // A second pick overwrites the first one at the same name.
            java.nio.file.Files.copy(in, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } catch (java.io.IOException | SecurityException e) {
            e.printStackTrace();
            // When reading fails, image_path keeps its old value and the user is told why.
            android.widget.Toast.makeText(requireContext(), R.string.no_permission_to_access_selected_file, android.widget.Toast.LENGTH_LONG).show();
            return;
        }
        new java.io.File(file.getPath() + ".bak").delete();
        String path = "file://" + file.getAbsolutePath();
        // The same path now holds a new picture, so cached bitmaps keyed by it under any instance
        // key are dropped, and the preview decodes the picture again.
        bitmapCache.keySet().removeIf(cached -> cached.startsWith(path));
        if (requestCode == REQUEST_CLOCK_FACE) {
            // The face list is rebuilt first so that the received file is among its values before
            // it is selected. setValue then stores it, and the listener refreshes the preview.
            updateClockFaces();
            clockFacePref.setValue(path);
        } else {
            imagePref.imageUri = Uri.parse(path);
            // image_path is written directly, and the change listener then schedules a preview
            // refresh.
            prefs.edit().putString("image_path", path).apply();
            imagePref.setSummaryProvider(imagePref.getSummaryProvider()); // redraws the row
        }
    }

    /**
     * This runs on every write to the app's preferences, including writes this fragment makes
     * itself; e.g. setValue on styleKeyPref comes back here with "style_key".
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener changeListener = (sp, key) -> {
        if ("type".equals(key)) {
            // Another type starts from its own default style and without the old type's title.
            updateStyles();
            CharSequence[] styles = styleKeyPref.getEntryValues();
            // This picks the first style of the new type, or "" for a type without styles.
            styleKeyPref.setValue(styles.length > 0 ? styles[0].toString() : "");
            // The fields are removed from the entry object itself, so currentEntry does not write
            // them back.
            configJson.remove("title_key");
            configJson.remove("content");
            titleContentPref.setValues("", "", false);
            updateVisibility();
        } else if ("image_path_gallery".equals(key)) {
            pickImage(REQUEST_CLOCK_FACE);
        } else if ("font_size".equals(key)) {
            // the size slider follows the size picked by name
            fontSliderPref.selectSize(sp.getString(key, "L"));
            fontSliderPref.setSummaryProvider(null); // redraws the slider
        } else if ("style_key".equals(key)) {
            updateVisibility();
        }
        // The key is null when the preferences are cleared on newer Android versions, and such a
        // call gets no refresh.
        if (key != null) {
            pendingChanges.add(key);
            // Any change brings the delay back to 200 ms, even after resume has set it to 0.
            refreshDelay = 200;
            scheduleRefresh();
        }
    };

    /** The style picker lists the current type's styles; without a purchase the pro ones carry a lock. */
    private void updateStyles() {
        String type = dataTypePreference.getValue();
        // Only Clock, Battery, Calendar, Weather and Signal have style lists. Any other type gets
        // 0, which hides the picker and empties it.
        int styles = "Clock".equals(type) ? R.array.clock_values : "Battery".equals(type) ? R.array.battery_values
                : "Calendar".equals(type) ? R.array.calendar_values : "Weather".equals(type) ? R.array.weather_style_values
                : "Signal".equals(type) ? R.array.signal_values : 0;
        styleKeyPref.setVisible(styles != 0);
        String[] values = styles == 0 ? new String[0] : getResources().getStringArray(styles);
        styleKeyPref.setEntries(values);
        styleKeyPref.setEntryValues(values);
        // The picker is told which type its list belongs to.
        styleKeyPref.currentKey = type;
        // items collects the styles to mark as locked. Without a purchase these are the values
        // found in the pro style or pro effect sets; with a purchase the list stays empty.
        styleKeyPref.items = new ArrayList();
        for (String value : values) {
            if (!CommonUtils.hasPurchaseToken(requireContext()) && (SettingsActivity.proStyleValues.contains(value)
                    || SettingsActivity.proEffectValues.contains(value))) {
                styleKeyPref.items.add(value);
            }
        }
    }

    /** Adds a preference of the editor under its key and title. */
    private <T extends Preference> T add(PreferenceCategory parent, T preference, String key, int title) {
        // The same object is returned with its own type, so callers can keep a typed field without
        // a cast.
        preference.setKey(key);
        preference.setTitle(title);
        preference.setIconSpaceReserved(false);
        parent.addPreference(preference);
        return preference;
    }

    /** A list whose rows show each value's picture (ResourceListPreference). */
    private ResourceListPreference resources(PreferenceCategory parent, String key, int title, Object entries, Object values) {
        ResourceListPreference preference = add(parent, new ResourceListPreference(parent.getContext(), null), key, title);
        Context context = parent.getContext();
        // An Integer is read as a resource id with getTextArray; anything else must be a
        // CharSequence array, and String[] qualifies.
        preference.setEntries(entries instanceof Integer ? context.getResources().getTextArray((Integer) entries) : (CharSequence[]) entries);
        preference.setEntryValues(values instanceof Integer ? context.getResources().getTextArray((Integer) values) : (CharSequence[]) values);
        return preference;
    }

    /** A colour set in the colour picker dialog; its stored colour is the one the dialog starts from. */
    private ColorPickerPreference colorPicker(PreferenceCategory parent, String key, int title) {
        ColorPickerPreference preference = add(parent, new ColorPickerPreference(parent.getContext(), null), key, title);
        // 0 means no color, the value the picker's remove button stores, and it is what an entry
        // without this key loads as.
        preference.color = prefs.getInt(key, 0);
        return preference;
    }

    /** A colour picked in the colour sheet. */
    private ColorPreference color(PreferenceCategory parent, String key, int title) {
        ColorPreference preference = add(parent, new ColorPreference(parent.getContext(), null), key, title);
        // This is the sheet's starting color, again 0 when the entry has none.
        preference.selectedColor = prefs.getInt(key, 0);
        return preference;
    }

    /** The clock faces: the style's own, one from the gallery, and the picture received before. */
    private void updateClockFaces() {
        java.io.File received = new java.io.File(requireContext().getFilesDir(), "received_clock_face");
        ArrayList<CharSequence> entries = new ArrayList<>(java.util.Arrays.asList(getString(R.string.none), getString(R.string.select_picture)));
        ArrayList<CharSequence> values = new ArrayList<>(java.util.Arrays.asList("", "gallery"));
        // The received face appears only after a picture has been copied, e.g. by onActivityResult
        // with REQUEST_CLOCK_FACE.
        if (received.exists()) {
            entries.add(getString(R.string.clock_face));
            values.add("file://" + received.getAbsolutePath());
        }
        clockFacePref.setEntries(entries.toArray(new CharSequence[0]));
        clockFacePref.setEntryValues(values.toArray(new CharSequence[0]));
    }

    /** The device's calendars (with the calendar permission), by id. */
    private void updateCalendars() {
        ArrayList<CharSequence> names = new ArrayList<>();
        ArrayList<CharSequence> ids = new ArrayList<>();
        // Without READ_CALENDAR the list is simply left empty, so the query is never made.
        if (androidx.core.content.ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.READ_CALENDAR)
                == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            try (android.database.Cursor cursor = requireContext().getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                    new String[]{CalendarContract.Calendars._ID, CalendarContract.Calendars.CALENDAR_DISPLAY_NAME}, null, null, null)) {
                // The query may return null, and the loop then adds nothing.
                while (cursor != null && cursor.moveToNext()) {
                    ids.add(String.valueOf(cursor.getLong(0)));
                    names.add(new android.text.SpannableString(cursor.getString(1)));
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        calendarsPref.setEntries(names.toArray(new CharSequence[0]));
        calendarsPref.setEntryValues(ids.toArray(new CharSequence[0]));
    }

    /** Shows the settings of the current type (and, for clocks, of the style). */
    private void updateVisibility() {
        String type = dataTypePreference.getValue();
        String style = prefs.getString("style_key", "");
        boolean clock = "Clock".equals(type);
        // A style counts as analog when its key begins with "Clock", and only for the Clock type.
        boolean analog = clock && style.startsWith("Clock");
        fontFacePref.setVisible(!"Image".equals(type));
        handStylePref.setVisible(analog);
        digitStylePref.setVisible(analog);
        clockFacePref.setVisible(analog);
        imagePref.setVisible("Image".equals(type));
        imageModePref.setVisible("Image".equals(type));
        showSecondPref.setVisible(clock);
        showMinutePref.setVisible(clock);
        timeZonePref.setVisible(clock);
        timeStylePref.setVisible(clock);
        dateStylePref.setVisible(clock || "Calendar".equals(type));
        dateFormatPref.setVisible(clock);
        batteryFormatPref.setVisible("Battery".equals(type));
        weatherFormatPref.setVisible("Weather".equals(type));
        weatherProviderPref.setVisible("Weather".equals(type));
        locationPref.setVisible("Weather".equals(type));
        periodPref.setVisible(clock && ("DateWeek".equals(style) || "Weekday".equals(style)));
        // DateWeek combines Month, Week and Year; Weekday shows one of them
        periodPref.radioMode = "DateWeek".equals(style);
        periodPref.updateGroupVisibility();
        calendarPeriodPref.setVisible("Calendar".equals(type));
        calendarsPref.setVisible("Calendar".equals(type));
        titleContentPref.setVisible("Text".equals(type));
        // the display (not the widgets) runs a page's script, and folds and times out its texts
        boolean display = !configJson.optString("position").startsWith("Widget");
        showYearPref.setVisible(clock);
        showCurrentPref.setVisible("Weather".equals(type) || "Battery".equals(type));
        showHumidityPref.setVisible("Weather".equals(type));
        showLocationPref.setVisible("Weather".equals(type));
        showTemperaturePref.setVisible("Weather".equals(type));
        showTemperatureHighLowPref.setVisible("Weather".equals(type));
        enableJsPref.setVisible(display && "Web Site".equals(type));
        // Timer positions end in an underscore and digits; e.g. "Bottom-2_1" shows the time range
        // and "Bottom-2" does not.
        displayTimePref.setVisible(configJson.optString("position").matches(".*_\\d+"));
        returnTimePref.setVisible("Transport".equals(type));
        // On the display exactly one of these two shows: the message duration for Notification,
        // the line limit for every other type; widget positions show neither.
        maxLinesPref.setVisible(display && !"Notification".equals(type));
        messageDurationPref.setVisible(display && "Notification".equals(type));
    }

    private PreferenceCategory category(PreferenceScreen screen, String title) {
        PreferenceCategory category = new PreferenceCategory(screen.getContext());
        category.setTitle(title);
        category.setIconSpaceReserved(false);
        screen.addPreference(category);
        return category;
    }

    private EditTextPreference text(PreferenceCategory parent, String key, String title) {
        EditTextPreference preference = new EditTextPreference(parent.getContext());
        preference.setKey(key);
        preference.setTitle(title);
        preference.setIconSpaceReserved(false);
        preference.setSummaryProvider(EditTextPreference.SimpleSummaryProvider.getInstance());
        parent.addPreference(preference);
        return preference;
    }

    /** A transport route and stop, chosen in the route picker. */
    private SearchListPreference route(PreferenceCategory parent, String key, String title) {
        SearchListPreference preference = new SearchListPreference(parent.getContext());
        preference.setKey(key);
        preference.setTitle(title);
        preference.setIconSpaceReserved(false);
        parent.addPreference(preference);
        return preference;
    }

    /** A list whose entries are loaded later (hidden until then). */
    private ListPreference list(PreferenceCategory parent, String key, String title) {
        ListPreference preference = new ListPreference(parent.getContext());
        preference.setKey(key);
        preference.setTitle(title);
        // The rows are empty so the list can be built before its choices are known.
        preference.setEntries(new CharSequence[0]);
        preference.setEntryValues(new CharSequence[0]);
        preference.setIconSpaceReserved(false);
        preference.setVisible(false);
        parent.addPreference(preference);
        return preference;
    }

    private SwitchPreferenceCompat toggle(PreferenceCategory parent, String key, String title) {
        SwitchPreferenceCompat preference = new SwitchPreferenceCompat(parent.getContext());
        preference.setKey(key);
        preference.setTitle(title);
        preference.setIconSpaceReserved(false);
        parent.addPreference(preference);
        return preference;
    }

    /** Copies the edited entry's values into the preference keys (strings, as the settings edit them). */
    public final void loadEntry() {
        // Without a slot argument, the entry placed in configJson is the one edited.
        JSONObject entry = configJson;
        // Opened from a slot ("data_source_Edge-1"): edit that slot's entry, or a new one there.
        String slot = getArguments() == null ? null : getArguments().getString("key");
        if (slot != null && slot.startsWith("data_source_")) {
            // The prefix is cut off, so "data_source_Edge-1" gives the position "Edge-1".
            String position = slot.substring("data_source_".length());
            // A timer ("Bottom-2_1") is told apart from others at its position by its display time.
            String displayTime = getArguments().getString("display_time", "");
            entry = null;
            JSONArray sources = null;
            try {
                // An unparsable list counts as empty: no entry is found, and a new one is made.
                sources = new JSONObject(prefs.getString("data_sources", "{data_sources:[]}")).optJSONArray("data_sources");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The first entry with the same position and display time wins. A non-timer entry has
            // no display_time, so optString gives "", which matches an empty argument.
            for (int i = 0; sources != null && i < sources.length() && entry == null; i++) {
                JSONObject source = sources.optJSONObject(i);
                if (source != null && position.equals(source.optString("position")) && displayTime.equals(source.optString("display_time"))) {
                    entry = source;
                }
            }
            if (entry == null) {
                entry = new JSONObject();
                try {
                    entry.put("type", "Clock");
                    entry.put("position", position);
                    // A new timer takes its time range; a source for an imported URL, that address.
                    if (!displayTime.isEmpty()) {
                        entry.put("display_time", displayTime);
                    }
                    if (getArguments().containsKey("url")) {
                        entry.put("url", getArguments().getString("url"));
                    }
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                // An empty widget slot ("[ Add entry ] Clock"): ask the launcher to place its widget.
                // SettingsFragment.updateDataSources reports the result from pin_widget_<n>.
                if (position.matches("Widget-\\d+")) {
                    // The digits after "Widget-" are the slot, e.g. "Widget-3" pins slot 3; the
                    // pattern guarantees that parseInt sees only digits.
                    requestPinWidget(Integer.parseInt(position.substring("Widget-".length())));
                }
            }
            // A new entry is not in data_sources yet; saveEntry appends it on pause.
            configJson = entry;
        }
        // With no slot argument and no configJson, a Clock at "Center" is edited.
        if (entry == null) {
            entry = new JSONObject();
            try {
                entry.put("type", "Clock");
                entry.put("position", "Center");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            configJson = entry;
        }
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : STRING_KEYS) {
            // The preview looks the font size up by its label, so an entry without one shows the default "L".
            editor.putString(key, entry.optString(key, "font_size".equals(key) ? "L" : ""));
        }
        // Numbers and colours are kept as numbers, as their sliders and pickers store them.
        for (String key : INT_KEYS) {
            // has() tells an absent key apart from a 0, so an absent color stays absent rather
            // than becoming black with zero alpha.
            if (entry.has(key)) {
                editor.putInt(key, entry.optInt(key));
            } else {
                editor.remove(key);
            }
        }
        for (String key : BOOLEAN_KEYS) {
            // The defaults for missing keys are true for show_am_pm, show_day, show_year,
            // show_humidity and show_location, and false for the rest.
            editor.putBoolean(key, entry.optBoolean(key, "show_am_pm".equals(key) || "show_day".equals(key)
                    || "show_year".equals(key) || "show_humidity".equals(key) || "show_location".equals(key)));
        }
        // a timer's range; other entries have none
        if (entry.optString("display_time").isEmpty()) {
            editor.remove("display_time");
        } else {
            editor.putString("display_time", entry.optString("display_time"));
        }
        // This is the display time the stored entry was found by, and saveEntry matches on it even
        // after the user changes the range.
        entryDisplayTime = entry.optString("display_time");
        JSONArray paths = entry.optJSONArray("paths");
        StringBuilder lines = new StringBuilder();
        // The paths are joined one per line, e.g. ["a.b", "c"] becomes "a.b\nc".
        for (int i = 0; paths != null && i < paths.length(); i++) {
            if (i > 0) {
                lines.append('\n');
            }
            lines.append(paths.optString(i));
        }
        editor.putString("paths_text", lines.toString());
        // apply updates the in-memory values at once, so the preferences built right after this
        // read the entry's values.
        editor.apply();
    }

    /**
     * Pins widget slot n (ClockAppWidget, or ClockAppWidget<n>) with WidgetCreatedReceiver as the
     * success callback, noting the time and the widgets already placed as SettingsFragment reads them.
     */
    private void requestPinWidget(int n) {
        Context context = getPreferenceManager().getContext();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // A launcher that cannot pin widgets gets no request; the new entry is still edited.
        if (!manager.isRequestPinAppWidgetSupported()) {
            return;
        }
        // Slot 1's provider has no number suffix: slot 1 gives ".ClockAppWidget" and slot 3 gives
        // ".ClockAppWidget3".
        String name = context.getPackageName() + ".ClockAppWidget" + (n == 1 ? "" : n);
        ComponentName provider = new ComponentName(context, name);
        // For slot 7, the widgets of the provider named with a "_1" suffix are counted too.
        int count = manager.getAppWidgetIds(provider).length
                + (n == 7 ? manager.getAppWidgetIds(new ComponentName(context, name + "_1")).length : 0);
        prefs.edit().putLong("pin_widget_" + n, System.currentTimeMillis()).putInt("pin_widget_" + n + "_count", count).apply();
        // Request code n gives each slot its own PendingIntent, so FLAG_UPDATE_CURRENT for one
        // slot does not replace another slot's intent; Android 12 and later require FLAG_IMMUTABLE
        // or FLAG_MUTABLE.
        PendingIntent callback = PendingIntent.getBroadcast(context, n, new Intent(context, WidgetCreatedReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.requestPinAppWidget(provider, null, callback);
    }

    /** The edited entry with the current values. */
    public final JSONObject currentEntry() {
        // The edited object itself is changed and returned, so configJson holds the new values as
        // well.
        JSONObject entry = configJson == null ? new JSONObject() : configJson;
        try {
            for (String key : STRING_KEYS) {
                String value = prefs.getString(key, "");
                // an emptied return time is none (parseWidgetConfig reads one that is there as a number)
                if (value.isEmpty() && (!entry.has(key) || "return_time".equals(key))) {
                    entry.remove(key);
                    continue;
                }
                entry.put(key, value);
            }
            for (String key : INT_KEYS) {
                // contains() carries over the distinction loadEntry made between an absent color
                // and 0.
                if (prefs.contains(key)) {
                    entry.put(key, prefs.getInt(key, 0));
                } else {
                    entry.remove(key);
                }
            }
            for (String key : BOOLEAN_KEYS) {
                entry.put(key, prefs.getBoolean(key, false));
            }
            // display_time is written only when it is in the preferences; otherwise the entry
            // keeps whatever it had.
            if (prefs.contains("display_time")) {
                entry.put("display_time", prefs.getString("display_time", ""));
            }
            JSONArray paths = new JSONArray();
            // Lines are trimmed and blank ones dropped, e.g. " a \n\nb" gives ["a", "b"].
            for (String line : prefs.getString("paths_text", "").split("\n")) {
                if (!line.trim().isEmpty()) {
                    paths.put(line.trim());
                }
            }
            // paths is written in every case, as an empty array when there are no paths.
            entry.put("paths", paths);
            // The text dialog's first field is the title, its second the content (kept out of entries without them).
            if (titleContentPref != null && !(titleContentPref.content + titleContentPref.title).isEmpty()) {
                entry.put("title_key", titleContentPref.content);
                entry.put("content", titleContentPref.title);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return entry;
    }

    /** Writes the edited entry into "data_sources", replacing the entry at the same position and widget. */
    public final void saveEntry() {
        JSONObject entry = currentEntry();
        String stored = prefs.getString("data_sources", "{data_sources:[]}");
        try {
            // An unparsable stored list stops the save: the exception is printed and data_sources
            // stays as it was.
            JSONObject lists = new JSONObject(stored);
            JSONArray sources = lists.optJSONArray("data_sources");
            if (sources == null) {
                sources = new JSONArray();
            }
            JSONArray updated = new JSONArray();
            boolean replaced = false;
            for (int i = 0; i < sources.length(); i++) {
                JSONObject source = sources.getJSONObject(i);
                // A match needs the same position, the same widget_id (0 when both lack one), and
                // the display time the entry was loaded with, so an entry whose range changed
                // still replaces its own old copy.
                if (!replaced && source.optString("position").equals(entry.optString("position"))
                        && source.optInt("widget_id") == entry.optInt("widget_id")
                        && source.optString("display_time").equals(entryDisplayTime)) {
                    updated.put(entry);
                    // Only the first match is replaced; any later duplicates are kept as they are.
                    replaced = true;
                } else {
                    updated.put(source);
                }
            }
            if (!replaced) {
                // An entry with no match, such as a new slot's entry, is appended at the end.
                updated.put(entry);
            }
            lists.put("data_sources", updated);
            prefs.edit().putString("data_sources", lists.toString()).apply();
            // a timer whose range changed is found by its new range from now on
            entryDisplayTime = entry.optString("display_time");
            if (getArguments() != null) {
                // The new time also goes into the arguments, so a recreated fragment's loadEntry
                // finds the entry by its new range.
                getArguments().putString("display_time", entryDisplayTime);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The library's list view is wrapped rather than replaced, so the settings keep working
        // below the preview.
        View list = super.onCreateView(inflater, container, savedInstanceState);
        Context context = inflater.getContext();
        previewContainer = new LinearLayout(context);
        previewContainer.setOrientation(LinearLayout.VERTICAL);
        previewFrame = new FrameLayout(context);
        // 120 dp converted to pixels, e.g. 360 px at density 3.
        int height = (int) (context.getResources().getDisplayMetrics().density * 120);
        previewContainer.addView(previewFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        previewViews = new RemoteViews(context.getPackageName(), R.layout.clock_app_widget_common);
        // Inflating the widget layout through RemoteViews gives the preview the same views and
        // setters as the real widget.
        previewContent = previewViews.apply(context.getApplicationContext(), previewFrame);
        previewFrame.addView(previewContent);
        previewImage = previewContent.findViewById(R.id.appwidget_image);
        previewToggle = previewImage;
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        swipeRefreshLayout.addView(list);
        // Pull-to-refresh schedules an immediate run and drops the spinner at once; the preview
        // changes when the task runs.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            refreshDelay = 0;
            scheduleRefresh();
            swipeRefreshLayout.setRefreshing(false);
        });
        // Height 0 with weight 1 lets the settings fill whatever room the preview leaves.
        previewContainer.addView(swipeRefreshLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return previewContainer;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // The preview is refreshed at once on return, e.g. from the gallery or a dialog.
        refreshDelay = 0;
        scheduleRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        // The pending refresh is cancelled so it cannot run while the fragment is paused.
        handler.removeCallbacks(refreshTask);
        // The entry is saved before the broadcast, so receivers that reload data_sources read the
        // new entry.
        saveEntry();
        BroadcastSender.getInstance(requireContext()).sendBroadcastLocal(new Intent(DataSourceFragment.class.getName()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // prefs is null if onCreatePreferences never ran.
        if (prefs != null) {
            prefs.unregisterOnSharedPreferenceChangeListener(changeListener);
        }
    }

    /** Shows the content in the preview at the given width/height ratio. */
    public final void renderPreview(Context context, RemoteViews views, WidgetConfig config, WidgetContent content, float ratio) {
        views.setViewVisibility(R.id.appwidget_progress, View.INVISIBLE);
        if (content.success) {
            views.setViewVisibility(R.id.appwidget_text, View.INVISIBLE);
            // The content is drawn into a box 240 high whose width follows ratio, e.g. ratio 2
            // gives 480 by 240.
            BaseWidgetProvider.renderWidget(context, views, config, content, new RectF(0, 0, 240f * ratio, 240f));
        } else {
            views.setViewVisibility(R.id.appwidget_image, View.INVISIBLE);
            views.setViewVisibility(R.id.appwidget_text, View.VISIBLE);
            views.setTextViewText(R.id.appwidget_text,
                    content.values == null || content.values.isEmpty() ? "" : String.valueOf(content.values.get(0)));
        }
        // reapply updates the existing previewContent in place rather than inflating new views.
        views.reapply(context, previewContent);
    }
}
