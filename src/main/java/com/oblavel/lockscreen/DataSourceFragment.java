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
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

import com.oblavel.util.AutoCompleteTextPreference;
import com.oblavel.util.CustomFormatPreference;
import com.oblavel.util.FieldFormatPreference;
import com.oblavel.util.PathDialogPreference;
import com.oblavel.util.StyleListPreference;
import com.oblavel.util.TitleContentTextPreference;
import com.oblavel.util.SearchListPreference;

import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.BaseDialogFragment;
import unnamed.BasePreferenceFragment;
import unnamed.CommonUtils;
import unnamed.BroadcastSender;
import unnamed.DateFormatPreferenceDialogFragment;
import unnamed.TitleContentTextPreferenceDialogFragment;
import unnamed.FieldFormatDialogFragment;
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
            "key", "route_key", "route2_key", "destination", "location"};
    public static final String[] BOOLEAN_KEYS = {"show_second", "show_minute", "show_am_pm", "show_year",
            "show_month", "show_day", "show_title", "show_image", "show_all", "show_humidity", "show_current",
            "show_temperature", "show_temperature_high_low", "show_location", "show_voice", "enable_js"};
    public static final String[] INT_KEYS = {"font_color", "end_color", "background_color", "background_end_color",
            "third_color", "object_color", "object_end_color", "object_third_color", "interval",
            "top", "bottom", "return_time"};
    public static final String[] DATA_TYPES = {"Clock", "Battery", "Calendar", "Weather", "Notification", "Music",
            "Step Counter", "Signal", "NetStats", "Lock", "Image", "Text", "JSON", "RSS News", "Web Site", "Quotes",
            "Transport"};

    /** The editor's working values (the app's preferences file). */
    public SharedPreferences prefs;
    /** The source built from the current values, shown in the preview. */
    public WidgetConfig widget;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int refreshDelay = 200;
    public boolean paused;
    public boolean compactMode;
    public String lastSettingsKey = "";
    public String lastCalendarSelection = "";
    public ArrayList<String> selectedPaths;
    public final ArrayList<String> fallbackList = new ArrayList<>();
    public final Set<String> pendingChanges = new HashSet<>();
    public final HashMap taskResults = new HashMap();
    public final Rect cachedTextBounds = new Rect();
    public String destination = "";

    // Preview.
    public RemoteViews previewViews;
    public LinearLayout previewContainer;
    public FrameLayout previewFrame;
    public View previewContent;
    public ImageView previewImage;
    public View previewToggle;
    public SwipeRefreshLayout swipeRefreshLayout;
    /** What scheduleRefresh runs; by default it rebuilds the preview from the current values. */
    public Runnable refreshTask = new WidgetRefresher(this, (byte) 0);

    // Settings.
    public ListPreference dataTypePreference;
    public ListPreference dataSourcePref;
    public StyleListPreference styleKeyPref;
    public TitleContentTextPreference titleContentPref;
    public EditTextPreference fontFacePref;
    public ListPreference fontSizePref;
    public ListPreference alignmentPref;
    public EditTextPreference timeZonePref;
    public EditTextPreference languagePref;
    public EditTextPreference sourcePref;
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
    public CustomFormatPreference dateFormatPref;
    public SearchListPreference routeKey;
    public EditTextPreference stopsPref;
    public ListPreference destinationPreference;
    public ListPreference dataListPreference;
    public EditTextPreference locationPref;
    public EditTextPreference coordinatesPref;
    public EditTextPreference imagePref;
    public EditTextPreference handStylePref;
    public EditTextPreference digitStylePref;
    public EditTextPreference displayModePref;
    public EditTextPreference firstDayPref;
    public EditTextPreference calendarStylePref;
    public EditTextPreference calendarSizePref;
    public EditTextPreference imageModePref;
    public EditTextPreference imageSizePref;
    public MultiSelectListPreference calendarsPref;
    public MultiSelectListPreference filterPref;
    public SwitchPreferenceCompat showSecondPref;
    public SwitchPreferenceCompat showMinutePref;
    public EditTextPreference baseColorPref;
    public EditTextPreference textColorPref;
    public EditTextPreference mainColorPref;
    public EditTextPreference outlineColorPref;
    public EditTextPreference secondaryColorPref;
    public EditTextPreference tertiaryColorPref;
    public EditTextPreference firstAccentColorPref;
    public EditTextPreference secondAccentColorPref;
    public EditTextPreference thirdAccentColorPref;
    public EditTextPreference backgroundColorPref;
    public EditTextPreference defaultBackgroundColorPref;
    public EditTextPreference eventColorPref;
    public EditTextPreference shadowColorPref;

    public final Context o() {
        return requireContext();
    }

    public final String t(int resId) {
        return getString(resId);
    }

    /** The display name of a time zone id in the app's locale, e.g. "Japan Time"; the id when unknown. */
    public final String resolveLabel(String timeZoneId) {
        try {
            return ZoneId.of(timeZoneId).getDisplayName(TextStyle.FULL, Locale.getDefault());
        } catch (RuntimeException e) {
            return timeZoneId;
        }
    }

    /** Runs refreshTask after refreshDelay ms, replacing a pending run. */
    public final void scheduleRefresh() {
        handler.removeCallbacks(refreshTask);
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
            String key = location + "#" + (widget == null ? "" : widget.instanceKey);
            if (bitmapCache.containsKey(key)) {
                continue;
            }
            String path = location.startsWith("file://") ? location.substring(7) : location;
            if (path.startsWith("/")) {
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap != null) {
                    bitmapCache.put(key, bitmap);
                }
            }
        }
    }

    @Override
    public void onCreatePreferences(String rootKey) {
        Context context = getPreferenceManager().getContext();
        prefs = AppPreferences.getPreferences(context);
        loadEntry();
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(context);
        setPreferenceScreen(screen);

        dataTypePreference = new ListPreference(context);
        dataTypePreference.setKey("type");
        dataTypePreference.setTitle("Data source");
        dataTypePreference.setEntries(DATA_TYPES);
        dataTypePreference.setEntryValues(DATA_TYPES);
        dataTypePreference.setSummaryProvider(ListPreference.SimpleSummaryProvider.getInstance());
        screen.addPreference(dataTypePreference);
        dataSourcePref = dataTypePreference;

        PreferenceCategory appearance = category(screen, "Appearance");
        styleKeyPref = new StyleListPreference(context, null);
        styleKeyPref.setKey("style_key");
        styleKeyPref.setTitle("Style");
        styleKeyPref.setIconSpaceReserved(false);
        appearance.addPreference(styleKeyPref);
        updateStyles();
        fontFacePref = text(appearance, "font_face", "Font");
        fontSizePref = new ListPreference(context);
        fontSizePref.setKey("font_size");
        fontSizePref.setTitle("Font size");
        String[] sizes = {"S", "M", "L", "XL", "XXL", "XXXL", "XXXXL"};
        fontSizePref.setEntries(sizes);
        fontSizePref.setEntryValues(sizes);
        fontSizePref.setSummaryProvider(ListPreference.SimpleSummaryProvider.getInstance());
        appearance.addPreference(fontSizePref);
        alignmentPref = new ListPreference(context);
        alignmentPref.setKey("alignment");
        alignmentPref.setTitle("Alignment");
        String[] alignments = {"Start", "Center", "End"};
        alignmentPref.setEntries(alignments);
        alignmentPref.setEntryValues(alignments);
        alignmentPref.setSummaryProvider(ListPreference.SimpleSummaryProvider.getInstance());
        appearance.addPreference(alignmentPref);
        textColorPref = text(appearance, "font_color", "Font colour (ARGB)");
        baseColorPref = textColorPref;
        mainColorPref = text(appearance, "end_color", "End colour (ARGB)");
        secondaryColorPref = mainColorPref;
        tertiaryColorPref = text(appearance, "third_color", "Third colour (ARGB)");
        backgroundColorPref = text(appearance, "background_color", "Background colour (ARGB)");
        defaultBackgroundColorPref = backgroundColorPref;
        outlineColorPref = text(appearance, "object_color", "Object colour (ARGB)");
        firstAccentColorPref = outlineColorPref;
        secondAccentColorPref = text(appearance, "object_end_color", "Object end colour (ARGB)");
        thirdAccentColorPref = text(appearance, "object_third_color", "Object third colour (ARGB)");
        eventColorPref = thirdAccentColorPref;
        shadowColorPref = text(appearance, "background_end_color", "Background end colour (ARGB)");
        handStylePref = text(appearance, "hand_style", "Hand style");
        digitStylePref = text(appearance, "digit_style", "Digit style");
        imagePref = text(appearance, "image_path", "Image");
        imageModePref = text(appearance, "photo_frame", "Photo frame");
        imageSizePref = imageModePref;

        PreferenceCategory content = category(screen, "Content");
        showSecondPref = toggle(content, "show_second", "Show seconds");
        showMinutePref = toggle(content, "show_minute", "Show minutes");
        toggle(content, "show_am_pm", "Show AM/PM");
        toggle(content, "show_title", "Show title");
        timeZonePref = text(content, "time_zone", "Time zone");
        languagePref = text(content, "lang_key", "Language");
        dateFormatPref = new CustomFormatPreference(context);
        dateFormatPref.setKey("date_format");
        dateFormatPref.setTitle("Date format");
        dateFormatPref.setIconSpaceReserved(false);
        content.addPreference(dateFormatPref);
        fieldFormatPref = new FieldFormatPreference(context);
        fieldFormatPref.setKey("format_expression");
        fieldFormatPref.setTitle("Format expression");
        fieldFormatPref.setIconSpaceReserved(false);
        content.addPreference(fieldFormatPref);
        autoCompletePref = new AutoCompleteTextPreference(context);
        autoCompletePref.setKey("url");
        autoCompletePref.setTitle("URL");
        autoCompletePref.setIconSpaceReserved(false);
        content.addPreference(autoCompletePref);
        urlPref = autoCompletePref;
        requestOptionPref = text(content, "key", "Key");
        pathPref = new PathDialogPreference(context);
        pathPref.setKey("paths_text");
        pathPref.setTitle("Paths (one per line)");
        pathPref.setIconSpaceReserved(false);
        content.addPreference(pathPref);
        pathsPref = pathPref;
        // The page elements a Web Site fetch finds; none before a fetch.
        pathPref.entries = new ArrayList();
        webSitePref = pathPref;
        jsonQueryPref = pathsPref;
        customPathPreference = pathsPref;
        titleContentPref = new TitleContentTextPreference(context);
        titleContentPref.setKey("title_content");
        titleContentPref.setTitle("Text");
        titleContentPref.setIconSpaceReserved(false);
        content.addPreference(titleContentPref);
        titleContentPref.setValues(configJson.optString("title_key"), configJson.optString("content"), false);
        dataListPreference = list(content, "key_choice", "Item");
        sourcePref = text(content, "weather_format", "Weather fields");
        weatherProviderPref = text(content, "weather_provider", "Weather provider");
        locationPref = text(content, "location", "Location");
        coordinatesPref = locationPref;
        routeKey = route(content, "route_key", "Route");
        stopsPref = text(content, "route2_key", "Second route");
        text(content, "destination", "Destination");
        destinationPreference = list(content, "destination_choice", "Destination stop");
        displayModePref = text(content, "period", "Period");
        firstDayPref = text(content, "date_style", "Date style");
        calendarStylePref = text(content, "time_style", "Time style");
        calendarSizePref = calendarStylePref;
        calendarsPref = new MultiSelectListPreference(context);
        calendarsPref.setKey("calendar_ids");
        calendarsPref.setTitle("Calendars");
        calendarsPref.setEntries(new CharSequence[0]);
        calendarsPref.setEntryValues(new CharSequence[0]);
        calendarsPref.setVisible(false);
        content.addPreference(calendarsPref);
        filterPref = new MultiSelectListPreference(context);
        filterPref.setKey("filter_apps");
        filterPref.setTitle("Apps");
        filterPref.setEntries(new CharSequence[0]);
        filterPref.setEntryValues(new CharSequence[0]);
        filterPref.setVisible(false);
        content.addPreference(filterPref);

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
        args.putBoolean("widget", configJson != null && configJson.optString("position").startsWith("Widget"));
        if (preference instanceof CustomFormatPreference) {
            dialog = new DateFormatPreferenceDialogFragment();
        } else if (preference instanceof TitleContentTextPreference) {
            dialog = new TitleContentTextPreferenceDialogFragment();
        } else if (preference instanceof StyleListPreference) {
            updateStyles();
            dialog = new StyleListPreference.StyleListDialogFragment();
        } else if (preference instanceof FieldFormatPreference) {
            // The fields are the paths, one per line; their values are not known before a fetch.
            String[] names = prefs.getString("paths_text", "").split("\n");
            CharSequence[] values = new CharSequence[names.length];
            java.util.Arrays.fill(values, "");
            dialog = FieldFormatDialogFragment.newInstance(preference.getKey(), dataTypePreference.getValue(), names, values);
            args = dialog.getArguments();
        }
        if (dialog != null) {
            dialog.setArguments(args);
            dialog.setTargetFragment(this, 0);
            dialog.show(getParentFragmentManager(), DIALOG_FRAGMENT_TAG);
            return;
        }
        if (preference instanceof SearchListPreference) {
            // the route picker: a route of an operator, then one of its stops
            SearchListPreferenceDialog routeDialog = SearchListPreferenceDialog.newInstance(preference.getKey());
            routeDialog.setTargetFragment(this, 0);
            routeDialog.show(getParentFragmentManager(), DIALOG_FRAGMENT_TAG);
            return;
        }
        super.onDisplayPreferenceDialog(preference);
    }

    private final SharedPreferences.OnSharedPreferenceChangeListener changeListener = (sp, key) -> {
        if (key != null) {
            pendingChanges.add(key);
            refreshDelay = 200;
            scheduleRefresh();
        }
    };

    /** The style picker lists the current type's styles; without a purchase the pro ones carry a lock. */
    private void updateStyles() {
        String type = dataTypePreference.getValue();
        int styles = "Clock".equals(type) ? R.array.clock_values : "Battery".equals(type) ? R.array.battery_values
                : "Calendar".equals(type) ? R.array.calendar_values : "Weather".equals(type) ? R.array.weather_style_values
                : "Signal".equals(type) ? R.array.signal_values : 0;
        styleKeyPref.setVisible(styles != 0);
        String[] values = styles == 0 ? new String[0] : getResources().getStringArray(styles);
        styleKeyPref.setEntries(values);
        styleKeyPref.setEntryValues(values);
        styleKeyPref.currentKey = type;
        styleKeyPref.items = new ArrayList();
        for (String value : values) {
            if (!CommonUtils.hasPurchaseToken(requireContext()) && (SettingsActivity.proStyleValues.contains(value)
                    || SettingsActivity.proEffectValues.contains(value))) {
                styleKeyPref.items.add(value);
            }
        }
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
        JSONObject entry = configJson;
        // Opened from a slot ("data_source_Edge-1"): edit that slot's entry, or a new one there.
        String slot = getArguments() == null ? null : getArguments().getString("key");
        if (slot != null && slot.startsWith("data_source_")) {
            String position = slot.substring("data_source_".length());
            // A timer ("Bottom-2_1") is told apart from others at its position by its display time.
            String displayTime = getArguments().getString("display_time", "");
            entry = null;
            JSONArray sources = null;
            try {
                sources = new JSONObject(prefs.getString("data_sources", "{data_sources:[]}")).optJSONArray("data_sources");
            } catch (JSONException e) {
                e.printStackTrace();
            }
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
                    requestPinWidget(Integer.parseInt(position.substring("Widget-".length())));
                }
            }
            configJson = entry;
        }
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
        // The preview reads border_width as a number.
        if (entry.has("border_width")) {
            editor.putInt("border_width", entry.optInt("border_width"));
        } else {
            editor.remove("border_width");
        }
        for (String key : INT_KEYS) {
            editor.putString(key, entry.has(key) ? String.valueOf(entry.optInt(key)) : "");
        }
        for (String key : BOOLEAN_KEYS) {
            editor.putBoolean(key, entry.optBoolean(key, "show_am_pm".equals(key) || "show_day".equals(key)
                    || "show_year".equals(key) || "show_humidity".equals(key)));
        }
        JSONArray paths = entry.optJSONArray("paths");
        StringBuilder lines = new StringBuilder();
        for (int i = 0; paths != null && i < paths.length(); i++) {
            if (i > 0) {
                lines.append('\n');
            }
            lines.append(paths.optString(i));
        }
        editor.putString("paths_text", lines.toString());
        editor.apply();
    }

    /**
     * Pins widget slot n (ClockAppWidget, or ClockAppWidget<n>) with WidgetCreatedReceiver as the
     * success callback, noting the time and the widgets already placed as SettingsFragment reads them.
     */
    private void requestPinWidget(int n) {
        Context context = getPreferenceManager().getContext();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        if (!manager.isRequestPinAppWidgetSupported()) {
            return;
        }
        String name = context.getPackageName() + ".ClockAppWidget" + (n == 1 ? "" : n);
        ComponentName provider = new ComponentName(context, name);
        int count = manager.getAppWidgetIds(provider).length
                + (n == 7 ? manager.getAppWidgetIds(new ComponentName(context, name + "_1")).length : 0);
        prefs.edit().putLong("pin_widget_" + n, System.currentTimeMillis()).putInt("pin_widget_" + n + "_count", count).apply();
        PendingIntent callback = PendingIntent.getBroadcast(context, n, new Intent(context, WidgetCreatedReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.requestPinAppWidget(provider, null, callback);
    }

    /** The edited entry with the current values. */
    public final JSONObject currentEntry() {
        JSONObject entry = configJson == null ? new JSONObject() : configJson;
        try {
            for (String key : STRING_KEYS) {
                String value = prefs.getString(key, "");
                if (value.isEmpty() && !entry.has(key)) {
                    continue;
                }
                entry.put(key, value);
            }
            for (String key : INT_KEYS) {
                String value = prefs.getString(key, "").trim();
                if (value.isEmpty()) {
                    entry.remove(key);
                    continue;
                }
                try {
                    entry.put(key, value.startsWith("#") ? (int) Long.parseLong(value.substring(1), 16)
                            : (int) Long.parseLong(value));
                } catch (NumberFormatException e) {
                    // not a number: the previous value stays
                }
            }
            for (String key : BOOLEAN_KEYS) {
                entry.put(key, prefs.getBoolean(key, false));
            }
            if (prefs.contains("border_width")) {
                entry.put("border_width", prefs.getInt("border_width", 6));
            }
            JSONArray paths = new JSONArray();
            for (String line : prefs.getString("paths_text", "").split("\n")) {
                if (!line.trim().isEmpty()) {
                    paths.put(line.trim());
                }
            }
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
            JSONObject lists = new JSONObject(stored);
            JSONArray sources = lists.optJSONArray("data_sources");
            if (sources == null) {
                sources = new JSONArray();
            }
            JSONArray updated = new JSONArray();
            boolean replaced = false;
            for (int i = 0; i < sources.length(); i++) {
                JSONObject source = sources.getJSONObject(i);
                if (!replaced && source.optString("position").equals(entry.optString("position"))
                        && source.optInt("widget_id") == entry.optInt("widget_id")) {
                    updated.put(entry);
                    replaced = true;
                } else {
                    updated.put(source);
                }
            }
            if (!replaced) {
                updated.put(entry);
            }
            lists.put("data_sources", updated);
            prefs.edit().putString("data_sources", lists.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View list = super.onCreateView(inflater, container, savedInstanceState);
        Context context = inflater.getContext();
        previewContainer = new LinearLayout(context);
        previewContainer.setOrientation(LinearLayout.VERTICAL);
        previewFrame = new FrameLayout(context);
        int height = (int) (context.getResources().getDisplayMetrics().density * 120);
        previewContainer.addView(previewFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        previewViews = new RemoteViews(context.getPackageName(), R.layout.clock_app_widget_common);
        previewContent = previewViews.apply(context.getApplicationContext(), previewFrame);
        previewFrame.addView(previewContent);
        previewImage = previewContent.findViewById(R.id.appwidget_image);
        previewToggle = previewImage;
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        swipeRefreshLayout.addView(list);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            refreshDelay = 0;
            scheduleRefresh();
            swipeRefreshLayout.setRefreshing(false);
        });
        previewContainer.addView(swipeRefreshLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return previewContainer;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        refreshDelay = 0;
        scheduleRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        handler.removeCallbacks(refreshTask);
        saveEntry();
        BroadcastSender.getInstance(requireContext()).sendBroadcastLocal(new Intent(DataSourceFragment.class.getName()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (prefs != null) {
            prefs.unregisterOnSharedPreferenceChangeListener(changeListener);
        }
    }

    /** Shows the content in the preview at the given width/height ratio. */
    public final void renderPreview(Context context, RemoteViews views, WidgetConfig config, WidgetContent content, float ratio) {
        views.setViewVisibility(R.id.appwidget_progress, View.INVISIBLE);
        if (content.success) {
            views.setViewVisibility(R.id.appwidget_text, View.INVISIBLE);
            BaseWidgetProvider.renderWidget(context, views, config, content, new RectF(0, 0, 240f * ratio, 240f));
        } else {
            views.setViewVisibility(R.id.appwidget_image, View.INVISIBLE);
            views.setViewVisibility(R.id.appwidget_text, View.VISIBLE);
            views.setTextViewText(R.id.appwidget_text,
                    content.values == null || content.values.isEmpty() ? "" : String.valueOf(content.values.get(0)));
        }
        views.reapply(context, previewContent);
    }
}
