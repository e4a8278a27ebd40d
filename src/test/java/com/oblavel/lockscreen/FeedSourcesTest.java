/*
 * Checks the network sources Quotes, RSS News, JSON and Web Site against the server that
 * StandInServer starts. render parses an entry and builds its content directly, while place binds
 * a home-screen widget and sends its provider an update. await then idles the main looper until
 * the result lands in BaseWidgetProvider.cache. setUp gives the device an internet-capable network
 * and clears the cache; tearDown clears it and the ClockAppWidget9 bitmap cache, since both are
 * static and outlive a test. check runs the editor's SiteFetchTask on one address and returns it
 * so its detected kind, title and error can be read.
 */
package com.oblavel.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import org.json.JSONArray;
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
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowWebView;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;
import unnamed.AppPreferences;
import unnamed.LabeledList;
import unnamed.QuotesTask;
import unnamed.SiteFetchTask;
import unnamed.WebSiteDataSource;
import unnamed.WidgetContent;

/**
 * Quotes, RSS News, JSON and Web Site sources (jobs J46-J49) against the stand-in servers, on the
 * display (a data_sources entry as the display parses and builds it) and in widgets 7, 7.1, 8 and 9
 * (jobs J20-J23).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedSourcesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StandInServer.startOnce();
        // Clearing first keeps content cached by an earlier test from satisfying this test's
        // waits.
        BaseWidgetProvider.cache.clear();
        // A device on a network with internet access.
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
    }

    @After
    public void tearDown() {
        // The widgets' contents stay in static caches; later tests start without them.
        BaseWidgetProvider.cache.clear();
        ClockAppWidget9.bitmapCache.clear();
    }

    private WidgetContent render(String entry) throws Exception {
        return BaseWidgetProvider.parseWidgetConfig(app, new JSONObject(entry)).buildContent(app, LocalDateTime.now());
    }

    /**
     * The failure text expected as the single value of a failed source.
     */
    private String failed() {
        return app.getString(R.string.retrieve_data_failed);
    }

    /** The quotes the stand-in holds for a language, as "text|~ author". */
    private static List<String> quotes(String lang) throws Exception {
        // Rows of feeds_quotes are read as language, author and text; each becomes text|~ author,
        // to be matched against shown().
        List<String> found = new ArrayList<>();
        for (String[] row : StandInServer.data("feeds_quotes")) {
            if (row[0].equals(lang)) {
                found.add(row[2] + "|~ " + row[1]);
            }
        }
        return found;
    }

    private static String shown(WidgetContent content) {
        // values[0] is the quote text and values[1] the author with its ~ prefix, giving the same
        // text|~ author form as quotes().
        return content.values.get(0) + "|" + content.values.get(1);
    }

    @Test
    public void quotesComeFromTheServiceOfTheirLanguage() throws Exception {
        // French from quotes15, Ukrainian from paperquotes, Chinese from hitokoto.
        String[][] cases = {{"French", "fr"}, {"Ukrainian", "uk"}, {"Chinese (Simplified)", "zh"}};
        for (String[] c : cases) {
            WidgetContent content = render("{\"type\":\"Quotes\",\"lang_key\":\"" + c[0] + "\"}");
            assertTrue(content.success);
            // The quote fills $1, and the author goes in $2, right-aligned in small type.
            assertEquals("$1<right><small>$2</small></right>", content.format);
            assertTrue(c[0] + ": " + content, quotes(c[1]).contains(shown(content)));
        }
    }

    @Test
    public void theEditorsPreviewFetchesAQuoteInTheChosenLanguage() throws Exception {
        QuotesTask preview = new QuotesTask(app, "German", null);
        // get waits at most 10 s, so a stalled fetch fails with a timeout rather than hanging.
        preview.execute().get(10, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(preview.result.toString(), quotes("de").contains(shown(preview.result)));
    }

    @Test
    public void aLanguageTheServiceHasNoQuotesForShowsTheFailure() throws Exception {
        // No quote exists for Hungarian, so the content fails with the single failure value.
        WidgetContent content = render("{\"type\":\"Quotes\",\"lang_key\":\"Hungarian\"}");
        assertFalse(content.success);
        assertEquals(Arrays.asList(failed()), content.values);
    }

    @Test
    public void rssNewsShowsTheHeadlinesOfEachFeed() throws Exception {
        // Each feed URL yields its own list of headlines, one value per headline.
        WidgetContent world = render("{\"type\":\"RSS News\",\"url\":\"https://news.example/rss/world.xml\"}");
        WidgetContent science = render("{\"type\":\"RSS News\",\"url\":\"https://news.example/rss/science.xml\"}");
        assertEquals("<wrap>$1</wrap>", world.format);
        assertEquals(Arrays.asList("Harbour bridge reopens after repairs", "Rainfall sets a record for March"), world.values);
        assertEquals(Arrays.asList("Comet visible to the naked eye", "New species of frog described"), science.values);
    }

    @Test
    public void rssFromAnUnreachableHostOrAServerErrorShowsTheFailure() throws Exception {
        // An unreachable host and a 500 answer both end in the same failure value.
        for (String url : new String[] {"https://offline.example/rss/world.xml", "https://news.example/status/500"}) {
            WidgetContent content = render("{\"type\":\"RSS News\",\"url\":\"" + url + "\"}");
            assertFalse(content.success);
            assertEquals(Arrays.asList(failed()), content.values);
        }
    }

    @Test
    public void jsonPicksTheValuesAtItsPathsAndFormatsThem() throws Exception {
        // Paths may use dot or bracket notation; the format expression concatenates strings with
        // the values at {0} and {1}.
        WidgetContent coins = render(new JSONObject().put("type", "JSON")
                .put("url", "https://api.coingecko.com/api/v3/simple/price?ids=bitcoin,solana&vs_currencies=eur&include_24hr_change=true")
                .put("paths", new org.json.JSONArray().put("$.bitcoin.eur").put("$['solana'].eur_24h_change"))
                .put("format_expression", "\"BTC \"+{0}+\" / SOL \"+{1}+\"%\"").toString());
        assertEquals("HTML", coins.format);
        assertEquals(Arrays.asList("BTC 61870.46 / SOL 4.07%"), coins.values);

        // Without a format expression the values are joined by a space: 191.392405 and then GBP.
        WidgetContent rates = render("{\"type\":\"JSON\",\"url\":\"https://open.er-api.com/v6/latest/GBP\",\"paths\":[\"$.rates.JPY\",\"$.base_code\"]}");
        assertEquals(Arrays.asList("191.392405 GBP"), rates.values);

        // a fetched value goes into the format's string as text, quotes and all
        WidgetContent headline = render("{\"type\":\"JSON\",\"url\":\"https://news.example/json/culture.json\","
                + "\"paths\":[\"$.articles[0].title\"],\"format_expression\":\"\\\"Top: \\\"+\\\"{0}\\\"\"}");
        // The title's own quotes survive because the value goes into the string as text rather
        // than as part of the expression.
        assertEquals(Arrays.asList("Top: Critics call the play \"a triumph\""), headline.values);
    }

    @Test
    public void aBadJsonPathShowsItsMessage() throws Exception {
        // The path's bracket is left open, and the content carries the parser's message, prefixed
        // with Invalid path and the path itself.
        WidgetContent content = render("{\"type\":\"JSON\",\"url\":\"https://open.er-api.com/v6/latest/USD\",\"paths\":[\"$.rates[JPY\"]}");
        assertFalse(content.success);
        assertEquals(Arrays.asList("Invalid path $.rates[JPY: Property has not been closed - missing closing ]"), content.values);
    }

    @Test
    public void webSiteShowsTheTextAtEachXPath() throws Exception {
        String paths = "\"paths\":[\"/html/body/h1\",\"//table/tbody/tr[2]/td[2]\"]";
        // toUpperCase applies only to the string holding {1}, so the heading keeps its case while
        // the cell becomes GAUGES MEASURED 300 MM.
        WidgetContent world = render("{\"type\":\"Web Site\",\"url\":\"https://news.example/page/world.html\"," + paths
                + ",\"format_expression\":\"\\\"{0}: \\\"+\\\"{1}\\\".toUpperCase()\"}");
        assertEquals("$1", world.format);
        assertEquals(Arrays.asList("Harbour bridge reopens after repairs: GAUGES MEASURED 300 MM."), world.values);

        // Without a format expression the two texts are joined by a space, as with JSON paths.
        WidgetContent science = render("{\"type\":\"Web Site\",\"url\":\"https://news.example/page/science.html\"," + paths + "}");
        assertEquals(Arrays.asList("Comet visible to the naked eye Found in a cloud forest."), science.values);
    }

    @Test
    public void aBadXPathOrAServerErrorShowsTheFailure() throws Exception {
        // A malformed XPath and a 500 answer each render as the failure value.
        String[][] cases = {{"https://news.example/page/world.html", "/html/body/h1["}, {"https://news.example/status/500", "/html/body/h1"}};
        for (String[] c : cases) {
            WidgetContent content = render("{\"type\":\"Web Site\",\"url\":\"" + c[0] + "\",\"paths\":[\"" + c[1] + "\"]}");
            assertFalse(content.success);
            assertEquals(Arrays.asList(failed()), content.values);
        }
        // The editor's page check names a bad XPath as content it cannot process.
        assertEquals(app.getString(R.string.cannot_process_website_content),
                check("Web Site", "https://news.example/page/world.html", "/html/body/h1[").errorMessage);
    }

    @Test
    public void aWebSiteWithJavaScriptOnShowsWhatThePageHoldsAfterItsScripts() throws Exception {
        String paths = "[\"/html/body/h1\",\"//table/tbody/tr[2]/td[2]\"]";
        // With enable_js on, the entry is stored and a preview display is built, and the page is
        // loaded in the source's WebView.
        AppPreferences.getPreferences(app).edit().putString("data_sources", "{\"data_sources\":[{\"type\":\"Web Site\",\"position\":\"Top-1\","
                + "\"url\":\"https://news.example/page/world.html\",\"paths\":" + paths + ",\"enable_js\":true,"
                + "\"format_expression\":\"\\\"{0}: \\\"+\\\"{1}\\\".toUpperCase()\"}]}").commit();
        ActivityController<InformationDisplayActivity> display = Robolectric.buildActivity(InformationDisplayActivity.class,
                new Intent(app, InformationDisplayActivity.class).putExtra("preview", true)).setup();
        try {
            // the display's refresh loads the page in the source's WebView
            WebSiteDataSource source = (WebSiteDataSource) display.get().slotConfigs.get("Top-1");
            await(() -> source.webView != null);
            ShadowWebView page = shadowOf(source.webView);
            assertEquals("https://news.example/page/world.html", page.getLastLoadedUrl());
            // Robolectric's WebView loads nothing and runs no script; the test plays its part: the page has
            // loaded, the client asks it for the values at the paths, and the script's result on this page
            // comes back as the JSON text of the string it returns
            page.getWebViewClient().onPageFinished(source.webView, page.getLastLoadedUrl());
            // The script evaluated in the page ends in a call that takes the paths as a JSON array
            // argument.
            assertTrue(page.getLastEvaluatedJavascript().endsWith("(" + new JSONArray(paths) + ")"));
            // The callback value is a JSON string whose content is itself a JSON array of the
            // texts, hence the double escaping.
            page.getLastEvaluatedJavascriptCallback().onReceiveValue(
                    "\"[\\\"Harbour bridge reopens after repairs\\\",\\\"Gauges measured 300 mm.\\\"]\"");
            FadingTextView top1 = (FadingTextView) ((ViewSwitcher) display.get().findViewById(R.id.textView)).findViewWithTag("TextView");
            // The format expression then gives the same text as the page read without scripts.
            await(() -> top1.getText().toString().equals("Harbour bridge reopens after repairs: GAUGES MEASURED 300 MM."));
        } finally {
            // Destroyed in finally so that a failed assertion does not leave the display running.
            display.pause().stop().destroy();
        }
    }

    private SiteFetchTask check(String type, String url, String... paths) {
        // Only the context is passed in; fetchContent is called directly and the task's fields are
        // read straight after it, so the check runs on the test thread.
        SiteFetchTask task = new SiteFetchTask(app, null, null, null, null, null, null);
        task.fetchContent(new LabeledList(type, url, new ArrayList<>(Arrays.asList(paths))));
        return task;
    }

    @Test
    public void theEditorsAddressCheckTellsFeedsPagesAndJsonApart() {
        // An empty type leaves the kind to the check: a feed is detected as RSS and its title is
        // read.
        SiteFetchTask feed = check("", "https://news.example/rss/science.xml");
        assertEquals("RSS", feed.contentKind);
        assertEquals("Science - News Example", feed.title);
        // An address without a scheme is still fetched and recognised as HTML.
        SiteFetchTask page = check("", "news.example/page/world.html");
        assertEquals("HTML", page.contentKind);
        assertEquals("World - News Example", page.title);
        // A JSON answer checked as RSS News gets the host name as its title.
        SiteFetchTask json = check("RSS News", "https://news.example/json/world.json");
        assertEquals("news.example", json.title);
        // An unreachable host gives the error asking the user to check the URL.
        assertEquals(app.getString(R.string.open_website_fail_please_check_input_url),
                check("", "https://offline.example/").errorMessage);
    }

    // ---- widgets ----

    private final AppWidgetManager manager = AppWidgetManager.getInstance(app);

    /**
     * Binds the widget id to the provider with size options, then calls the provider's onReceive
     * directly with an update for that id instead of going through the broadcast system.
     */
    private void place(Class<?> provider, int id) {
        Bundle options = new Bundle();
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 320);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, 400);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 120);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 160);
        // Binding must be allowed first, otherwise bindAppWidgetIdIfAllowed returns false.
        shadowOf(manager).setAllowedToBindAppWidgets(true);
        assertTrue(manager.bindAppWidgetIdIfAllowed(id, new ComponentName(app, provider), options));
        try {
            ((android.content.BroadcastReceiver) provider.newInstance()).onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                    .setComponent(new ComponentName(app, provider)).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
        } catch (ReflectiveOperationException e) {
            // A provider class that cannot be instantiated fails the test.
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until done. */
    private void await(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of 50 ms each, about 15 s, idling the main looper every round; the last
        // idle runs anything posted after the final check.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the widget's load ended", done.getAsBoolean());
    }

    @SuppressWarnings("unchecked")
    private static WidgetContent cached(int id) {
        // The cache maps a widget id to the time of its content and the content itself; an id
        // never loaded gives null.
        Pair<LocalDateTime, WidgetContent> p = (Pair<LocalDateTime, WidgetContent>) BaseWidgetProvider.cache.get(id);
        return p == null ? null : p.second;
    }

    private View view(int id) {
        // The view the shadow widget manager holds for this widget id.
        return shadowOf(manager).getViewFor(id);
    }

    private Bitmap shownBitmap(int id) {
        ImageView image = view(id).findViewById(R.id.appwidget_image);
        // The picture must be visible, with its bitmap taken from appwidget_image.
        assertEquals(View.VISIBLE, image.getVisibility());
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    @Test
    public void coinAndCurrencyWidgetsShowTheirPrices() throws Exception {
        // No entry is stored for this widget, and it shows three coin prices.
        place(ClockAppWidget7.class, 701);
        await(() -> cached(701) != null);
        assertEquals(Arrays.asList("BTC $67250.5<br>ETH $3480.25<br>SOL $152.8"), cached(701).values);
        shownBitmap(701);

        // The currency widget takes the euro as its base in the euro area, the dollar elsewhere
        // (each the only network widget, below the free limit).
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        // The network country picks the base currency: de gives euro rates and us gives dollar
        // rates.
        shadowOf(telephony).setNetworkCountryIso("de");
        // Removing the stored entries before each placement keeps each currency widget the only
        // network widget.
        AppPreferences.getPreferences(app).edit().remove("data_sources").commit();
        place(ClockAppWidget7_1.class, 711);
        await(() -> cached(711) != null);
        assertEquals(Arrays.asList("British pound 0.858696<br>Japanese yen 164.347826<br>US dollar 1.086957"), cached(711).values);
        shadowOf(telephony).setNetworkCountryIso("us");
        AppPreferences.getPreferences(app).edit().remove("data_sources").commit();
        place(ClockAppWidget7_1.class, 712);
        await(() -> cached(712) != null);
        assertEquals(Arrays.asList("Euro 0.92<br>British pound 0.79<br>Japanese yen 151.2"), cached(712).values);
        shownBitmap(712);
    }

    @Test
    public void aCoinWidgetWhoseServerFailsShowsTheFailure() throws Exception {
        // The entry for widget 702 points at a 503 answer.
        AppPreferences.getPreferences(app).edit().putString("data_sources", "{\"data_sources\":[{\"position\":\"Widget-7\",\"type\":\"JSON\","
                + "\"url\":\"https://news.example/status/503\",\"paths\":[\"$.a\"],\"widget_id\":702}]}").commit();
        place(ClockAppWidget7.class, 702);
        // The failure shows in the text view, so the wait is on that view having text.
        await(() -> view(702) != null && ((TextView) view(702).findViewById(R.id.appwidget_text)).getText().length() > 0);
        assertEquals("\ud83d\udcb1 " + failed(), ((TextView) view(702).findViewById(R.id.appwidget_text)).getText().toString());
    }

    @Test
    public void aWebSiteWidgetWithJavaScriptOnReadsThePageItself() throws Exception {
        // a script's result has no way to a home-screen widget (ScriptValueCallback), so the widget reads the page
        AppPreferences.getPreferences(app).edit().putString("data_sources", "{\"data_sources\":[{\"position\":\"Widget-7\",\"type\":\"Web Site\","
                + "\"url\":\"https://news.example/page/science.html\",\"paths\":[\"/html/body/h1\"],\"enable_js\":true,\"widget_id\":703}]}").commit();
        place(ClockAppWidget7.class, 703);
        await(() -> cached(703) != null);
        assertEquals(Arrays.asList("Comet visible to the naked eye"), cached(703).values);
    }

    @Test
    public void quotesWidgetShowsAQuoteInItsLanguage() throws Exception {
        AppPreferences.getPreferences(app).edit().putString("data_sources", "{\"data_sources\":[{\"position\":\"Widget-8\","
                + "\"type\":\"Quotes\",\"lang_key\":\"German\",\"interval\":\"60\",\"widget_id\":801}]}").commit();
        // Waits for both the cached quote and the bitmap drawn into the image view.
        place(ClockAppWidget8.class, 801);
        await(() -> cached(801) != null && ((ImageView) view(801).findViewById(R.id.appwidget_image)).getDrawable() != null);
        assertTrue(cached(801).toString(), quotes("de").contains(shown(cached(801))));
        shownBitmap(801);
    }

    @Test
    public void quotesWidgetDefaultsToABundledQuote() throws Exception {
        // This test stores no entry for id 802, and the shown quote must be one of the content
        // fields in R.raw.quotes.
        place(ClockAppWidget8.class, 802);
        await(() -> cached(802) != null && ((ImageView) view(802).findViewById(R.id.appwidget_image)).getDrawable() != null);
        String bundled = new String(app.getResources().openRawResource(R.raw.quotes).readAllBytes(), "UTF-8");
        assertTrue(bundled.contains("\"content\": \"" + cached(802).values.get(0) + "\""));
    }

    @Test
    public void webSiteWidgetShowsThePictureOfItsPage() throws Exception {
        place(ClockAppWidget9.class, 901);
        await(() -> cached(901) != null);
        // values[1] is the page's picture URL, and the pixel at the centre of the shown bitmap
        // must be the opaque colour given here.
        assertEquals("https://picsum.photos/id/10/400/300", cached(901).values.get(1));
        Bitmap picture = shownBitmap(901);
        assertEquals(0xFF1E90FF, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
    }

    @Test
    public void quotesFromADatabaseWithAnEmptyTableShowTheFileMessage() throws Exception {
        // Creates a database under the app's files directory whose quotes table has no rows.
        android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(
                new java.io.File(app.getFilesDir(), "mine.db"), null);
        db.execSQL("create table quotes (text text, author text)");
        db.close();

        // The path names the database, table and column: mine, quotes and text.
        WidgetContent content = render("{\"type\":\"Quotes\",\"lang_key\":\"Select Sqlite File\",\"paths\":[\"mine.quotes.text\"]}");

        assertFalse(content.success);
        assertEquals(Arrays.asList(app.getString(R.string.error_file_not_found)), content.values);
    }

    @Test
    public void aWebSitePathThatFindsNothingIsLeftOutOfTheText() throws Exception {
        // /html/body/h2 matches nothing on the page, so only the heading's text remains, with no
        // separator added.
        WidgetContent world = render("{\"type\":\"Web Site\",\"url\":\"https://news.example/page/world.html\",\"paths\":[\"/html/body/h1\",\"/html/body/h2\"]}");
        assertEquals(Arrays.asList("Harbour bridge reopens after repairs"), world.values);
    }

    @Test
    public void theEditorsAddressCheckNamesAMissingPage() {
        // A page the server does not have is reported as a URL to correct.
        assertEquals(app.getString(R.string.page_not_found_please_correct_url),
                check("Web Site", "https://news.example/page/nothing.html", "/html/body/h1").errorMessage);
    }

    @Test
    public void aWebSiteWidgetShowsTextWithAnAtSign() throws Exception {
        AppPreferences.getPreferences(app).edit().putString("data_sources", "{\"data_sources\":[{\"position\":\"Widget-9\",\"type\":\"Web Site\","
                + "\"url\":\"https://news.example/page/science.html\",\"paths\":[\"/html/body/h1\"],"
                + "\"format_expression\":\"\\\"{0} @ News Example\\\"\",\"widget_id\":902}]}").commit();
        // The @ in the format expression is kept as plain text in the widget's value.
        place(ClockAppWidget9.class, 902);
        await(() -> cached(902) != null);
        assertEquals(Arrays.asList("Comet visible to the naked eye @ News Example"), cached(902).values);
        shownBitmap(902);
    }

    @Test
    public void twoWebSiteWidgetsReloadingEveryTenMinutesEachKeepTheirAlarm() throws Exception {
        // Allows exact alarms, so each widget can schedule its reload.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        String site = "{\"position\":\"Widget-9\",\"type\":\"Web Site\",\"url\":\"https://news.example/page/science.html\","
                + "\"paths\":[\"/html/body/h1\"],\"interval\":\"10\",\"widget_id\":";
        AppPreferences.getPreferences(app).edit().putString("data_sources", "{\"data_sources\":[" + site + "903}," + site + "904}]}").commit();
        // Alarms are counted before placing, so only the two widgets' own alarms are compared.
        int before = shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().size();
        place(ClockAppWidget9.class, 903);
        place(ClockAppWidget9.class, 904);
        await(() -> cached(903) != null && cached(904) != null);
        // Each widget keeps its own alarm: there are two more, not one replacing the other.
        assertEquals(before + 2, shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().size());
    }
}
