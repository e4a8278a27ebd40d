package com.oblavel.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ViewSwitcher;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.AppPreferences;
import unnamed.BroadcastSender;
import unnamed.WeatherFetcher;
import unnamed.WidgetConfig;
import unnamed.WidgetContent;

/**
 * The Weather source (J45) and the Weather widget (J19) against the stand-in server
 * (stubs/server/standin/WeatherHosts.java, data/weather_*.tsv): the current weather for the
 * location from the IP lookup or from last_location, shown on the display and in widget 6 from the
 * default provider of the device's country (OpenWeather, or the Hong Kong Observatory in HK), a
 * purchaser's forecast and high/low, and the error strings of its failures.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeatherSourceTest {
    private Application app;
    private SharedPreferences prefs;
    private ActivityController<InformationDisplayActivity> controller;

    @Before
    public void setUp() {
        standin.StandInServer.startOnce();
        app = RuntimeEnvironment.getApplication();
        prefs = AppPreferences.getPreferences(app);
        BroadcastSender.instance = null;
        InformationDisplayActivity.locationStatus.clear();
        BaseWidgetProvider.cache.clear();
        ClockAppWidget6.bitmapCache.clear();
        WeatherFetcher.countryCode = null;
        WeatherFetcher.cachedLocation = null;
        WeatherFetcher.cachedForecasts.clear();
        WeatherFetcher.cachedForecasts2.clear();
        WeatherFetcher.cachedWeather = null;
        // a phone on a British network that reaches the internet
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkCountryIso("gb");
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The display's Top-1 slot once the refresh pass has shown the weather. */
    private String displayedWeather() throws InterruptedException {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        controller = Robolectric.buildActivity(InformationDisplayActivity.class,
                new Intent(app, InformationDisplayActivity.class).putExtra("preview", true)).setup();
        FadingTextView top1 = (FadingTextView) ((ViewSwitcher) controller.get().findViewById(R.id.textView)).findViewWithTag("TextView");
        idleUntil(() -> top1.getText().toString().contains("%"));
        assertTrue(top1.isShown());
        return top1.getText().toString();
    }

    @Test
    public void theDisplayShowsTheWeatherOfTheLocationFromTheIpLookupAndThenFromLastLocation() throws Exception {
        prefs.edit().putString("data_sources", "{\"data_sources\":[{\"type\":\"Weather\",\"position\":\"Top-1\","
                + "\"style_key\":\"TH_OpenWeather\"}]}").commit();

        // no location saved yet: the IP lookup places this address (127.x) in London
        String london = displayedWeather();
        assertTrue(london, london.startsWith("London 11°C 81%"));

        // a fix saved in Tokyo
        prefs.edit().putString("last_location", "{lat=35.68,long=139.69}").commit();
        String tokyo = displayedWeather();
        assertTrue(tokyo, tokyo.startsWith("Tokyo 13°C 47%"));

        // the place's name switched off in the editor
        prefs.edit().putString("data_sources", "{\"data_sources\":[{\"type\":\"Weather\",\"position\":\"Top-1\","
                + "\"style_key\":\"TH_OpenWeather\",\"show_location\":false}]}").commit();
        String unnamed = displayedWeather();
        assertTrue(unnamed, unnamed.startsWith("13°C 47%"));
    }

    /** Places widget 6 (id) as a launcher does and waits until its loading thread has rendered it. */
    private View placeWeatherWidget(int id) throws InterruptedException {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        ShadowAppWidgetManager shadowManager = shadowOf(manager);
        shadowManager.setAllowedToBindAppWidgets(true);
        Bundle options = new Bundle();
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 320);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 120);
        assertTrue(manager.bindAppWidgetIdIfAllowed(id, new ComponentName(app, ClockAppWidget6.class), options));
        new ClockAppWidget6().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(new ComponentName(app, ClockAppWidget6.class))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        // the update shows the progress until its loading thread renders the answer
        idleUntil(() -> shadowManager.getViewFor(id).findViewById(R.id.appwidget_progress).getVisibility() != View.VISIBLE
                && ((android.widget.ImageView) shadowManager.getViewFor(id).findViewById(R.id.appwidget_image)).getDrawable() != null);
        View view = shadowManager.getViewFor(id);
        assertEquals(View.VISIBLE, view.findViewById(R.id.appwidget_image).getVisibility());
        assertEquals(View.INVISIBLE, view.findViewById(R.id.appwidget_text).getVisibility());
        android.graphics.Bitmap shown = ((android.graphics.drawable.BitmapDrawable)
                ((android.widget.ImageView) view.findViewById(R.id.appwidget_image)).getDrawable()).getBitmap();
        int black = 0;
        for (int y = 0; y < shown.getHeight(); y++) {
            for (int x = 0; x < shown.getWidth(); x++) {
                black += shown.getPixel(x, y) == 0xFF000000 ? 1 : 0;
            }
        }
        assertTrue("the label is drawn in the default black", black > 20);
        return view;
    }

    /** The source data_sources holds for a widget, and the content its update rendered and cached. */
    private WidgetContent renderedFor(int id, String style) throws Exception {
        org.json.JSONArray list = new JSONObject(prefs.getString("data_sources", "")).getJSONArray("data_sources");
        JSONObject entry = list.getJSONObject(list.length() - 1);
        assertEquals("Widget-6", entry.getString("position"));
        assertEquals(id, entry.getInt("widget_id"));
        assertEquals(style, entry.getString("style_key"));
        WidgetContent content = (WidgetContent) ((android.util.Pair<?, ?>) BaseWidgetProvider.cache.get(id)).second;
        // its icon was loaded for the widget
        assertNotNull(ClockAppWidget6.bitmapCache.get(content.texts.get(1) + "#0"));
        return content;
    }

    @Test
    public void aNewWeatherWidgetRendersTheDefaultProviderOfItsCountry() throws Exception {
        // in Berlin on a British network: OpenWeather, light snow (13d) as its emoji
        prefs.edit().putString("last_location", "{lat=52.52,long=13.40}").commit();
        placeWeatherWidget(66);
        WidgetContent berlin = renderedFor(66, "TH2_OpenWeather4");
        assertEquals("4°C|74%", berlin.texts.get(2));
        assertEquals("text://\uD83C\uDF28\uFE0F", berlin.texts.get(1));

        // in Sha Tin on a Hong Kong network: the Observatory's Sha Tin station and its humidity
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkCountryIso("hk");
        prefs.edit().putString("last_location", "{lat=22.38,long=114.19}").commit();
        placeWeatherWidget(67);
        WidgetContent shaTin = renderedFor(67, "TH2_HKO");
        assertEquals("17°C|81%", shaTin.texts.get(2));
        assertEquals("https://www.hko.gov.hk/images/HKOWxIconOutline/pic76.png", shaTin.texts.get(1));
    }

    @Test
    public void aPurchasersWidgetShowsTheForecastAndTheHighAndLowOfToday() throws Exception {
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("UTC"));
        try {
            prefs.edit().putString("purchase_token", "test-token").putString("last_location", "{lat=51.51,long=-0.13}")
                    .putString("data_sources", "{\"data_sources\":[{\"type\":\"Weather\",\"position\":\"Widget-6\","
                            + "\"style_key\":\"Forecast_OpenWeather4\",\"show_current\":true,\"widget_id\":68,\"font_color\":-16777216}]}").commit();
            placeWeatherWidget(68);
            List<?> days = ((WidgetContent) ((android.util.Pair<?, ?>) BaseWidgetProvider.cache.get(68)).second).forecasts;
            unnamed.DailyForecast now = (unnamed.DailyForecast) days.get(0);
            assertEquals("11°C 81% \uD83C\uDF27\uFE0F", now.temperature + " " + now.humidity + " " + now.emoji);
            // tomorrow in London: overcast (04d) from 6 to 12 °C, the low at 03:00 and the high at 15:00
            unnamed.DailyForecast tomorrow = null;
            for (Object day : days.subList(1, days.size())) {
                if (((unnamed.DailyForecast) day).date.toLocalDate().equals(java.time.LocalDate.now().plusDays(1))) {
                    tomorrow = (unnamed.DailyForecast) day;
                }
            }
            assertNotNull(tomorrow);
            assertEquals("6 12 \u2601\uFE0F", tomorrow.minTemperature + " " + tomorrow.maxTemperature + " " + tomorrow.emoji);

            // the current weather with today's high and low (from One Call)
            WidgetContent today = BaseWidgetProvider.parseWidgetConfig(app, new JSONObject("{\"type\":\"Weather\",\"position\":\"Widget-6\","
                    + "\"style_key\":\"TH2_OpenWeather4\",\"show_temperature_high_low\":true}")).buildContent(app, LocalDateTime.now());
            assertEquals("11°C 81%|↓7°↑13°", today.texts.get(2));
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    /** The content a Weather source (the given settings) renders at lastLocation. */
    private WidgetContent weatherAt(String lastLocation, String settings) throws Exception {
        prefs.edit().putString("last_location", lastLocation).commit();
        WidgetContent content = BaseWidgetProvider.parseWidgetConfig(app, new JSONObject("{\"type\":\"Weather\",\"position\":\"Top-1\"," + settings + "}"))
                .buildContent(app, LocalDateTime.now());
        assertTrue(settings + ": " + content.values, content.success);
        return content;
    }

    @Test
    public void weatherApiCwaGoogleAndTheWeatherServiceShowTheReadingOfTheirPlace() throws Exception {
        // WeatherAPI's style: London's light rain, its icon at 128x128
        WidgetContent weatherApi = weatherAt("{lat=51.51,long=-0.13}", "\"style_key\":\"TH_WeatherAPI\"");
        assertTrue(weatherApi.values.toString(), ((String) weatherApi.values.get(0)).startsWith("<small>London</small> 11°C 81% <img src=\"http://cdn.weatherapi.com/weather/128x128/"));
        // Taiwan's CWA through the provider setting: the Taipei station, cloudy (多雲)
        WidgetContent cwa = weatherAt("{lat=25.04,long=121.52}", "\"style_key\":\"TH2_OpenWeather4\",\"weather_provider\":\"cwb.gov.tw\"");
        assertEquals(Arrays.asList("18.2°C|78%", "多雲"), cwa.values.subList(2, 4));
        assertTrue(cwa.values.get(1).toString(), cwa.values.get(1).toString().matches("https://www.cwa.gov.tw/V8/assets/img/weather_icons/weathers/svg_icon/(day|night)/04.svg"));

        // the paid styles: Google's reading with today's low and high (the request names latitude and longitude), and the NWS in New York
        prefs.edit().putString("purchase_token", "test-token").commit();
        WidgetContent google = weatherAt("{lat=51.51,long=-0.13}", "\"style_key\":\"TH2_GoogleWeather\",\"show_temperature_high_low\":true");
        assertEquals(Arrays.asList("android.resource://com.oblavel.lockscreen/drawable/gw_light_rain", "11°C 81%|↓7°↑13°", "light rain"), google.values.subList(1, 4));
        WidgetContent nws = weatherAt("{lat=40.71,long=-74.01}", "\"style_key\":\"TH2_NationalWeatherService\"");
        assertEquals(Arrays.asList("41°F|58%", "clear sky"), nws.values.subList(2, 4));
    }

    @Test
    public void theObservatoryGoogleAndWeatherApiForecastTheComingDays() throws Exception {
        String drawable = "android.resource://com.oblavel.lockscreen/drawable/";
        // the Observatory's nine-day forecast, asked once the ThingSpeak channel gave nothing: tomorrow sunny intervals (52), 19 to 24 °C
        List<?> hko = weatherAt("{lat=22.30,long=114.17}", "\"style_key\":\"Forecast_HKO\"").forecasts;
        assertEquals(5, hko.size());
        assertEquals(java.time.LocalDate.now(java.time.ZoneOffset.ofHours(8)).plusDays(1) + " " + drawable + "pic52 19 24", day(hko, 1));
        // Google's and WeatherAPI's days start today: London's light rain, 7 to 13 °C
        String today = java.time.LocalDate.now(java.time.ZoneOffset.UTC).toString();
        List<?> google = weatherAt("{lat=51.51,long=-0.13}", "\"style_key\":\"Forecast_GoogleWeather\"").forecasts;
        assertEquals(5, google.size());
        assertEquals(today + " " + drawable + "gw_light_rain 7 13", day(google, 1));
        List<?> weatherApi = weatherAt("{lat=51.51,long=-0.13}", "\"style_key\":\"Forecast_WeatherAPI\"").forecasts;
        assertEquals(6, weatherApi.size());
        assertEquals(today + " " + drawable + "wapi296 7 13", day(weatherApi, 1));
    }

    @Test
    public void theObservatoryGoogleAndWeatherApiForecastWidgetsFindAnIconForEachDay() throws Exception {
        prefs.edit().putString("purchase_token", "test-token").commit();
        String[][] services = {{"Forecast_HKO", "{lat=22.30,long=114.17}"}, {"Forecast_GoogleWeather", "{lat=51.51,long=-0.13}"},
                {"Forecast_WeatherAPI", "{lat=51.51,long=-0.13}"}};
        for (int i = 0; i < services.length; i++) {
            int id = 70 + i;
            prefs.edit().putString("last_location", services[i][1]).putString("data_sources", "{\"data_sources\":[{\"type\":\"Weather\","
                    + "\"position\":\"Widget-6\",\"style_key\":\"" + services[i][0] + "\",\"widget_id\":" + id + ",\"font_color\":-16777216}]}").commit();
            placeWeatherWidget(id);
            List<?> days = ((WidgetContent) ((android.util.Pair<?, ?>) BaseWidgetProvider.cache.get(id)).second).forecasts;
            // the four days the widget shows: each icon's drawable, looked up by the name its URI ends in as the widget does
            for (Object day : days.subList(1, 5)) {
                String icon = ((unnamed.DailyForecast) day).iconUrl;
                int resId = app.getResources().getIdentifier(icon.substring(icon.lastIndexOf('/') + 1), "drawable", app.getPackageName());
                assertTrue(services[i][0] + ": " + icon, resId != 0);
                assertNotNull(icon, app.getDrawable(resId));
            }
        }
    }

    private static String day(List<?> forecasts, int i) {
        unnamed.DailyForecast day = (unnamed.DailyForecast) forecasts.get(i);
        return day.date.toLocalDate() + " " + day.iconUrl + " " + day.minTemperature + " " + day.maxTemperature;
    }

    private WidgetContent weatherAt(String lastLocation) throws Exception {
        prefs.edit().putString("last_location", lastLocation).commit();
        WidgetConfig config = BaseWidgetProvider.parseWidgetConfig(app,
                new JSONObject("{\"type\":\"Weather\",\"position\":\"Top-1\",\"style_key\":\"TH_OpenWeather\"}"));
        return config.buildContent(app, LocalDateTime.now());
    }

    @Test
    public void anErrorStatusAndAnUnreachableHostShowTheStringsTheCodeNames() throws Exception {
        // mid-Atlantic: the service answers 404 "city not found"
        WidgetContent far = weatherAt("{lat=10.0,long=-30.0}");
        assertEquals(false, far.success);
        assertEquals(Collections.singletonList(app.getString(R.string.http_status_error)), far.values);

        // the host cannot be resolved (the route to it goes through a proxy no name server knows)
        ProxySelector system = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved("proxy.unreachable.invalid", 3128)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            WidgetContent unreachable = weatherAt("{lat=51.5,long=-0.1}");
            assertEquals(Collections.singletonList(app.getString(R.string.server_return_error)), unreachable.values);
        } finally {
            ProxySelector.setDefault(system);
        }

        // offline: no request at all
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkCapabilities(
                app.getSystemService(ConnectivityManager.class).getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        assertEquals(Collections.singletonList(app.getString(R.string.network_disconnected)), weatherAt("{lat=51.5,long=-0.1}").values);
    }

    @Test
    public void anObservatoryWidgetWhoseNearestStationHasNoReadingShowsTheNextNearest() throws Exception {
        // in Yuen Long on a Hong Kong network: Yuen Long Park has no reading, the next nearest station is Tuen Mun
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkCountryIso("hk");
        prefs.edit().putString("last_location", "{lat=22.39,long=114.01}").commit();
        placeWeatherWidget(68);
        assertEquals("18°C|77%", renderedFor(68, "TH2_HKO").texts.get(2));
    }
}
