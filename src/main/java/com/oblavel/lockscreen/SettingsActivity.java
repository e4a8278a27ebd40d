package com.oblavel.lockscreen;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.Preference;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.oblavel.util.EndIconPreference;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppPreferences;
import unnamed.BaseActivity;
import unnamed.BasePreferenceFragment;
import unnamed.BillingLifecycle;
import unnamed.BillingViewModel;
import unnamed.CancellationSource;
import unnamed.CommonUtils;
import unnamed.DialogResultListener;
import unnamed.ImageDownloadTask;
import unnamed.ListenerRegistrar;
import unnamed.MessageBar;
import unnamed.OutlineColors;
import unnamed.PurchaseCallback;
import unnamed.ServerSyncThread;
import unnamed.SettingsDialogClickListener;
import unnamed.ValueSource;

/**
 * The launcher and settings screen. It hosts the navigation graph of the settings fragments
 * (start: SettingsFragment), the options menu, the purchase state, the server registration and
 * the share-to-app import (URL, video wallpaper, settings backup).
 */
public class SettingsActivity extends BaseActivity implements BasePreferenceFragment.OnPreferenceStartFragmentCallback {

    /** Version of this build, as sent to the server. */
    public static final String VERSION_NAME = "2.27.6";

    // Values that stay locked without a purchase.
    public static final List<String> PRO_DURATIONS = Collections.unmodifiableList(Arrays.asList("10", "30", "60", "-1"));
    public static final List<String> PRO_HOME_BUTTONS = Collections.unmodifiableList(Arrays.asList("home_button_2", "home_button_3", "gallery_home_button"));
    public static final List<String> PRO_VIEW_MODES = Collections.unmodifiableList(Arrays.asList("mix", "2_col_flex", "landscape", "landscape2"));
    public static final List<String> PRO_WALLPAPERS = Collections.unmodifiableList(Arrays.asList("demo_wallpaper_6", "demo_wallpaper_8", "demo_wallpaper_9", "demo_wallpaper_10", "demo_wallpaper_11", "demo_wallpaper_12"));

    // Widget styles that fall back to a free style without a purchase.
    public static final Set<String> premiumTimeStyles = setOf("TimeChinese", "Time24-2s", "Time24-2o", "TimeBattery", "Time12Battery", "TimeAlarm", "Time12Alarm");
    public static final Set<String> premiumIconStyles = setOf("IconHorizontal", "IconHorizontalLeft", "IconLeft", "IconDate", "IconAlarm");
    public static final Set<String> premiumNumeralStyles = setOf("neon", "nixie", "flare");
    public static final Set<String> premiumImageStyles = setOf("demo_animation", "demo_animation_2", "demo_animation_3", "demo_sticker_7", "demo_sticker_8", "demo_sticker_9", "demo_sticker_10", "demo_sticker_11", "demo_sticker_12");
    public static final Set<String> premiumLanguageStyles = setOf("Chinese", "Japanese");
    public static final Set<String> premiumWeatherStyles = setOf("TH_GoogleWeather", "TH2_GoogleWeather", "TH_NationalWeatherService", "TH2_NationalWeatherService", "TH2_WeatherAPI");
    public static final Set<String> premiumHandStyles = setOf("hand_fancy", "hand_diamond", "hand_outline", "hand_round_rectangle", "hand_stick_rectangle", "hand_rectangle_shadow");
    /** Bundled font faces that need a purchase; downloaded faces are locked by their marker prefix. */
    public static final Set<String> premiumFontFaces = setOf();
    public static final Set<String> premiumFontStyles = setOf("outline", "shadow", "neon");

    // Values marked with a lock in the summaries without a purchase.
    public static final Set<String> proStyleValues = union(premiumTimeStyles, premiumIconStyles, premiumWeatherStyles);
    public static final Set<String> proLayoutValues = setOf("mix", "2_col_flex", "landscape", "landscape2");
    public static final Set<String> proFontValues = union(premiumFontFaces, premiumFontStyles);
    public static final Set<String> proColorValues = setOf("rainbow_color");
    public static final Set<String> proEffectValues = union(premiumNumeralStyles, premiumImageStyles);
    public static final Set<String> proResourceValues = union(new HashSet<>(PRO_WALLPAPERS), new HashSet<>(PRO_HOME_BUTTONS));
    /** "max_lines" values that need a purchase. */
    public static final Set<String> lockedKeys = setOf("5", "10", "-1");

    /** App language code: "en", "zh_tw", "zh_cn", or the language of the app locale. */
    public static String currentLang = "en";
    /** Language of the app locale, e.g. "it". */
    public static String currentLocale = "en";
    public static Locale appLocale = Locale.getDefault();
    /** Country of the SIM or network, else of the locale (upper case). */
    public static String countryCode = "";
    /** Region of the user in lower case ("hk", "it", ...): the server-reported country, else countryCode. */
    public static String region = "";
    /** Country used for the weather units (upper case). */
    public static String selectedCountry = "";
    /** The install's instance id; empty until the activity is created. */
    public static String deviceId = "";
    /** Country reported by the server, lower case. */
    public static String ipCountry = "";

    public static final ConcurrentHashMap purchaseMap = new ConcurrentHashMap();
    public static final ConcurrentHashMap sharedCache = new ConcurrentHashMap();
    public static final ConcurrentHashMap settingsCache = sharedCache;
    public static final ConcurrentHashMap l0 = sharedCache;
    public static final ConcurrentHashMap sharedData = sharedCache;
    /** Suggestion lists sent by the server in "features", e.g. "website_url_array". */
    public static final Map<String, List> sharedValues = new ConcurrentHashMap<>();

    public SharedPreferences preferences;
    /** The same preferences as {@link #preferences}. */
    public SharedPreferences X;
    /** Location client used by the location callback. */
    public ListenerRegistrar V;
    /** Cancellation of the current location request. */
    public CancellationSource W;
    public BillingLifecycle billingLifecycle;
    public BillingViewModel billingManager;
    public final PurchaseController purchaseController = new PurchaseController();
    public MessageBar messageBar;
    public DisplayMetrics displayMetrics;
    public FirebaseAnalytics analytics;
    public boolean proVersion = false;

    /** Called when the purchase screen closes. */
    public final class PurchaseController {
        public final void onScreenClosed() {
            // a purchase acknowledged on the screen has stored its token: the pro state follows it
            proVersion = CommonUtils.hasPurchaseToken(SettingsActivity.this);
            updateTitle();
            invalidateOptionsMenu();
        }
    }

    private static Set<String> setOf(String... values) {
        return Collections.unmodifiableSet(new HashSet<>(Arrays.asList(values)));
    }

    @SafeVarargs
    private static Set<String> union(Set<String>... sets) {
        HashSet<String> all = new HashSet<>();
        for (Set<String> set : sets) all.addAll(set);
        return Collections.unmodifiableSet(all);
    }

    /** Version code of VERSION_NAME: major * 10000 + minor * 100 + patch (2.27.6 is 22706). */
    public static int versionCode() {
        String[] parts = VERSION_NAME.split("\\.");
        return Integer.parseInt(parts[0]) * 10000 + Integer.parseInt(parts[1]) * 100 + Integer.parseInt(parts[2]);
    }

    /** A thumbnail of a video file (API 29 and above). */
    public static Bitmap createVideoThumbnail(File file, Size size) throws IOException {
        return ThumbnailUtils.createVideoThumbnail(file, size, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = AppPreferences.getPreferences(this);
        X = preferences;
        displayMetrics = getResources().getDisplayMetrics();
        analytics = FirebaseAnalytics.getInstance(this);
        initLocale();
        initInstall();
        TransportationFragment.updateLanguage(preferences);
        proVersion = CommonUtils.hasPurchaseToken(this);

        setContentView(R.layout.activity_settings);
        updateTitle();

        billingLifecycle = BillingLifecycle.getInstance(getApplication());
        getLifecycle().addObserver(billingLifecycle);
        billingManager = new ViewModelProvider(this).get(BillingViewModel.class);
        billingLifecycle.purchasesLiveData.observe(this, new PurchaseCallback(this, (byte) 0));
        billingManager.purchaseTracker.observe(this, new PurchaseCallback(this, (byte) 1));

        onServerConfigUpdated();
        if (savedInstanceState == null) {
            handleSharedIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleSharedIntent(intent);
    }

    /**
     * Writes the install keys on the first start: instance_id, install_version and the bus language
     * toggle. A new install registers with the server, whose answer seeds its data sources.
     */
    public final void initInstall() {
        SharedPreferences.Editor editor = preferences.edit();
        boolean newInstall = preferences.getString("instance_id", "").length() < 6;
        if (newInstall) {
            editor.putString("instance_id", UUID.randomUUID().toString().replace("-", ""));
        }
        if (!preferences.contains("install_version")) {
            editor.putInt("install_version", versionCode());
        }
        if (!preferences.contains("bus_language_toggle")) {
            editor.putBoolean("bus_language_toggle", false);
        }
        editor.commit();
        deviceId = preferences.getString("instance_id", "");
        if (newInstall) {
            new ServerSyncThread(this, deviceId, countryCode.toLowerCase(Locale.US), (byte) 0).start();
        }
    }

    /** Sets the language and country statics from the app locale, the SIM and the server. */
    public final void initLocale() {
        appLocale = getResources().getConfiguration().getLocales().get(0);
        String language = appLocale.getLanguage();
        currentLocale = language;
        if ("zh".equals(language)) {
            String country = appLocale.getCountry();
            boolean traditional = "Hant".equals(appLocale.getScript()) || "TW".equals(country) || "HK".equals(country) || "MO".equals(country);
            currentLang = traditional ? "zh_tw" : "zh_cn";
        } else {
            currentLang = language;
        }
        String country = "";
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            country = telephonyManager.getSimCountryIso();
            if (country == null || country.isEmpty()) country = telephonyManager.getNetworkCountryIso();
        }
        if (country == null || country.isEmpty()) country = appLocale.getCountry();
        countryCode = country == null ? "" : country.toUpperCase(Locale.US);
        selectedCountry = countryCode;
        ipCountry = preferences.getString("ip_country", "");
        region = !ipCountry.isEmpty() ? ipCountry : countryCode.toLowerCase(Locale.US);
    }

    public final boolean isProVersion() {
        return proVersion;
    }

    public final void setProVersion(boolean pro) {
        proVersion = pro;
        updateTitle();
        invalidateOptionsMenu();
    }

    /** A purchase was confirmed (or revoked): the pro state follows the stored purchase token. */
    public final void setPurchased(boolean purchased) {
        setProVersion(purchased && CommonUtils.hasPurchaseToken(this));
    }

    public final void updateTitle() {
        setTitle(proVersion ? R.string.title_activity_settings_professional : R.string.title_activity_settings);
    }

    public final void logEvent(Bundle bundle) {
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    public final void logScreenView(Bundle bundle) {
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    public final void setAnalyticsScreen(Bundle bundle) {
        logScreenView(bundle);
    }

    /** Adds a sample data source to each empty edge slot, once (include_edge_init_data). */
    public final void addEdgeInitData() {
        try {
            JSONObject config = new JSONObject(preferences.getString("data_sources", "{data_sources:[]}"));
            JSONArray sources = config.optJSONArray("data_sources");
            if (sources == null) {
                sources = new JSONArray();
                config.put("data_sources", sources);
            }
            HashSet<String> used = new HashSet<>();
            for (int i = 0; i < sources.length(); i++) {
                used.add(sources.getJSONObject(i).optString("position"));
            }
            String[][] samples = {{"Edge-1", "Clock", "Time"}, {"Edge-2", "Battery", ""}, {"Edge-3", "Notification", ""}};
            long now = System.currentTimeMillis();
            for (String[] sample : samples) {
                if (used.contains(sample[0])) continue;
                JSONObject source = new JSONObject();
                source.put("position", sample[0]);
                source.put("type", sample[1]);
                if (!sample[2].isEmpty()) source.put("style_key", sample[2]);
                source.put("create_time", now);
                sources.put(source);
            }
            preferences.edit().putString("data_sources", config.toString()).putBoolean("include_edge_init_data", true).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The data sources were changed by a sub-screen: the slot list is refreshed. */
    public final void onPreferenceUpdated(int what) {
        SettingsFragment fragment = findSettingsFragment();
        if (fragment != null) fragment.updateDataSources();
    }

    /** Called on the sync thread after the server config was stored. */
    public final void onServerConfigUpdated() {
        String features = preferences.getString("features", "[]");
        try {
            JSONArray array = new JSONArray(features);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item == null) continue;
                Iterator<String> keys = item.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    JSONArray values = item.optJSONArray(key);
                    if (values == null) continue;
                    ArrayList<String> list = new ArrayList<>();
                    for (int j = 0; j < values.length(); j++) list.add(values.optString(j));
                    sharedValues.put(key, list);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ipCountry = preferences.getString("ip_country", ipCountry);
        if (!ipCountry.isEmpty()) region = ipCountry;
        runOnUiThread(() -> {
            SettingsFragment fragment = findSettingsFragment();
            if (fragment != null && fragment.isAdded()) fragment.updateDataSources();
        });
    }

    /** Redraws the home-screen widgets of widget slot id (1 to 10). */
    public final void reloadDataSource(int id) {
        String base = getPackageName() + ".ClockAppWidget" + (id == 1 ? "" : String.valueOf(id));
        updateWidgets(base);
        if (id == 7) updateWidgets(base + "_1");
    }

    private void updateWidgets(String className) {
        AppWidgetManager manager = AppWidgetManager.getInstance(this);
        ComponentName provider = new ComponentName(this, className);
        int[] ids;
        try {
            ids = manager.getAppWidgetIds(provider);
        } catch (RuntimeException e) {
            return;
        }
        if (ids == null || ids.length == 0) return;
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.setComponent(provider);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        sendBroadcast(intent);
    }

    /**
     * Opens the padding and position editor for a data source slot: prefKey is the slot's
     * preference key, position its position ("Top-1", "Widget-3", ...), displayTime the timer
     * range ("" for none) and widgetTag "type#widgetId" for widgets.
     */
    public final void openAdjustPadding(String prefKey, String position, String displayTime, String widgetTag) {
        AdjustPaddingFragment.prefKey = prefKey;
        AdjustPaddingFragment.position = position;
        AdjustPaddingFragment.displayTime = displayTime == null ? "" : displayTime;
        AdjustPaddingFragment.widgetTag = widgetTag == null ? "" : widgetTag;
        getNavController().navigate(R.id.action_to_AdjustPaddingFragment);
    }

    public final NavController getNavController() {
        NavHostFragment host = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getNavController();
    }

    /** The settings list, when it is the current screen or below it. */
    public final SettingsFragment findSettingsFragment() {
        Fragment host = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        if (host == null) return null;
        for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
            if (fragment instanceof SettingsFragment) return (SettingsFragment) fragment;
        }
        return null;
    }

    private Fragment currentFragment() {
        Fragment host = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host == null ? null : host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Share-to-app: pin.it links, a video for the wallpaper, or a settings backup (JSON). */
    public final void handleSharedIntent(Intent intent) {
        if (intent == null || intent.hasExtra("DONE")) return;
        String action = intent.getAction();
        String type = intent.getType();
        if (type == null || !(Intent.ACTION_SEND.equals(action) || Intent.ACTION_VIEW.equals(action))) return;
        String text = intent.getStringExtra(Intent.EXTRA_TEXT);
        if (type.startsWith("text/") && Intent.ACTION_SEND.equals(action) && text != null) {
            // Other text is imported by SettingsFragment as imported_url; a text file (no text
            // extra) goes on to the backup branch below.
            if (text != null && text.contains("https://pin.it/")) {
                String url = text.substring(text.indexOf("https://pin.it/")).split("\\s")[0];
                new ImageDownloadTask(this, url).execute();
                intent.putExtra("DONE", 0);
            }
            return;
        }
        Uri uri = Intent.ACTION_VIEW.equals(action) ? intent.getData() : streamOf(intent);
        if (uri == null) return;
        intent.putExtra("DONE", 0);
        if (type.startsWith("video/")) {
            new androidx.appcompat.app.AlertDialog.Builder(this)
                    .setMessage(R.string.set_shared_video_as_wallpaper)
                    .setPositiveButton(android.R.string.ok, new DialogResultListener(this, uri, (byte) 2))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else if (type.contains("json") || type.startsWith("text/") || type.equals("application/octet-stream")) {
            JSONObject backup = readBackup(uri);
            if (backup == null) {
                Toast.makeText(this, R.string.invalid_settings_file, Toast.LENGTH_LONG).show();
                return;
            }
            new androidx.appcompat.app.AlertDialog.Builder(this)
                    .setMessage(R.string.restore_shared_settings)
                    .setPositiveButton(android.R.string.ok, new DialogResultListener(this, backup, (byte) 0))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
    }

    private static Uri streamOf(Intent intent) {
        Parcelable stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        return stream instanceof Uri ? (Uri) stream : null;
    }

    /** A settings backup: a JSON object with a "data_sources" array, or null. */
    private JSONObject readBackup(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            if (in == null) return null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                if (out.size() > 8 * 1024 * 1024) return null;
            }
            JSONObject json = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            return json.optJSONArray("data_sources") != null ? json : null;
        } catch (IOException | JSONException | SecurityException e) {
            return null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_settings, menu);
        MenuItem purchase = menu.findItem(R.id.action_purchase);
        if (purchase != null) purchase.setVisible(!proVersion);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            return getNavController().navigateUp() || super.onOptionsItemSelected(item);
        } else if (id == R.id.preview_button) {
            if (!proVersion && usesProOnlySettings()) {
                // Pro-only values are in use: offer the purchase screen instead of the preview.
                new androidx.appcompat.app.AlertDialog.Builder(this)
                        .setMessage(R.string.pro_version_feature)
                        .setPositiveButton(R.string.purchase_detail, new SettingsDialogClickListener(this, (byte) 0))
                        .setNegativeButton(android.R.string.cancel, new SettingsDialogClickListener(this, (byte) 1))
                        .show();
                return true;
            }
            Intent intent = new Intent(this, InformationDisplayActivity.class);
            intent.putExtra("preview", true);
            startActivity(intent);
            return true;
        } else if (id == R.id.transportation_button) {
            getNavController().navigate(R.id.action_to_TransportationFragment);
            return true;
        } else if (id == R.id.action_faq) {
            getNavController().navigate(R.id.action_to_FAQFragment);
            return true;
        } else if (id == R.id.action_purchase) {
            getNavController().navigate(R.id.action_FirstFragment_to_PurchaseFragment);
            return true;
        } else if (id == R.id.reload_button || id == R.id.language_button) {
            Fragment fragment = currentFragment();
            if (fragment instanceof TransportationFragment) {
                TransportationFragment transportation = (TransportationFragment) fragment;
                if (id == R.id.language_button) {
                    preferences.edit().putBoolean("bus_language_toggle", !preferences.getBoolean("bus_language_toggle", false)).apply();
                    transportation.updateLanguage();
                }
                transportation.loadNearbyStops(true);
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /** Whether a value that needs a purchase is selected (layout, wallpaper or home button). */
    public final boolean usesProOnlySettings() {
        String viewMode = preferences.getString("view_mode", "normal");
        boolean lockedViewMode = preferences.getInt("install_version", 0) < 20500 ? "mix".equals(viewMode) : PRO_VIEW_MODES.contains(viewMode);
        return lockedViewMode
                || PRO_WALLPAPERS.contains(preferences.getString("wallpaper_path", ""))
                || PRO_HOME_BUTTONS.contains(preferences.getString("home_button", ""));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the device's last location for the nearby stations and the weather (ValueSource.j)
        if (PermissionChecker.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PermissionChecker.PERMISSION_GRANTED) {
            if (V == null) V = new ListenerRegistrar(this);
            V.getLastLocation().addOnSuccessListener(new ValueSource(this, (byte) 0)::j);
        }
        // The display service could not start in the foreground while the app was away.
        if (preferences.getBoolean("not_allow", false)) {
            preferences.edit().remove("not_allow").apply();
            View root = findViewById(R.id.settings_activity_relative_layout);
            if (root != null) {
                messageBar = MessageBar.make(root, R.string.service_not_start_warning, 5000);
                messageBar.show();
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        return getNavController().navigateUp() || super.onSupportNavigateUp();
    }

    /**
     * A preference with a fragment attribute was clicked: the destination of that class in the
     * navigation graph opens, with the preference's extras and key as arguments. A Timer row
     * opens the timer it shows (the position and display time it registered, as
     * InfoLongClickListener reads them), or a new timer at the next free "_n" of the first slot
     * whose timers the view mode lists, with the empty time range.
     */
    @Override
    public boolean onPreferenceStartFragment(BasePreferenceFragment caller, Preference pref) {
        Bundle extras = new Bundle(pref.getExtras());
        String key = pref.getKey();
        if (key.startsWith("data_source_Timer")) {
            OutlineColors info = (OutlineColors) EndIconPreference.infoByKey.get(key);
            String base = preferences.getString("view_mode", "normal").startsWith("edge") ? "Edge-1_" : "Top-1_";
            int n = 1;
            for (Object shown : EndIconPreference.infoByKey.values()) {
                String position = String.valueOf(((OutlineColors) shown).label);
                if (position.startsWith(base)) n = Math.max(n, Integer.parseInt(position.substring(base.length())) + 1);
            }
            boolean used = info != null && info.label != null;
            key = "data_source_" + (used ? info.label : base + n);
            extras.putString("display_time", used ? (String) info.second : "00:00-00:00");
        }
        return openFragment(pref.getFragment(), extras, key);
    }

    public final boolean openFragment(String className, Bundle extras, String key) {
        if (className == null) return false;
        NavController controller = getNavController();
        NavGraph graph = controller.getGraph();
        for (NavDestination destination : graph) {
            if (destination instanceof FragmentNavigator.Destination
                    && className.equals(((FragmentNavigator.Destination) destination).getClassName())) {
                Bundle args = new Bundle(extras);
                if (key != null) args.putString("key", key);
                controller.navigate(destination.getId(), args);
                return true;
            }
        }
        return false;
    }
}
