/*
 * Robolectric tests for the home-screen widget providers, rendered with native graphics so that
 * pixel colours in the pushed views can be counted. Each test seeds the data_sources preference as
 * a JSON object holding one array. It then acts as the host: it binds ids through the shadow
 * widget manager and hands each broadcast straight to the one receiver declared for it. Finally it
 * reads back both the stored entries and the bitmap the provider pushed. Entries belong to a
 * provider by their position string and to a widget by widget_id. Purchase state comes only from
 * the stored token, and the configure activity is driven through its launch intent.
 */
package com.oblavel.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppPreferences;

/**
 * Home-screen widgets (jobs J11, J14-J24): the host binds a widget id to a provider from the
 * manifest and broadcasts APPWIDGET_UPDATE, the provider renders its data_sources entry (writing a
 * default one first when there is none), the configure step keeps or refuses the widget, and the
 * APPWIDGET_DELETED / APPWIDGET_DISABLED broadcasts clear the entries.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenWidgetsTest {

    /**
     * Set afresh in setUp before each test and shared by the helpers below.
     */
    private Application context;
    private AppWidgetManager manager;
    private ShadowAppWidgetManager shadowManager;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        manager = AppWidgetManager.getInstance(context);
        shadowManager = shadowOf(manager);
        prefs = AppPreferences.getPreferences(context);
    }

    /**
     * The host's part of placing a widget: bind the id to the provider with the cell size a
     * launcher reports (4 x 2 cells), then broadcast the update.
     */
    private void place(Class<?> provider, int... ids) {
        ComponentName component = new ComponentName(context, provider);
        Bundle options = new Bundle();
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 320);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, 400);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 120);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 160);
        // Without this shadow flag the bind call returns false and the assertion below fails.
        shadowManager.setAllowedToBindAppWidgets(true);
        for (int id : ids) {
            assertTrue(manager.bindAppWidgetIdIfAllowed(id, component, options));
        }
        // The update is sent only after every id is bound, so the provider finds all of them
        // bound.
        broadcast(AppWidgetManager.ACTION_APPWIDGET_UPDATE, provider, ids);
    }

    private void broadcast(String action, Class<?> provider, int[] ids) {
        Intent intent = new Intent(action).setComponent(new ComponentName(context, provider));
        // A null array leaves the extra out, as for the disabled broadcast, which carries no ids.
        if (ids != null) {
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        }
        deliver(intent);
    }

    /**
     * Delivers an explicit broadcast as the system does: to the one receiver the manifest declares
     * for it. (Robolectric's sendBroadcast hands manifest receivers every intent their filter
     * matches, whatever the component.)
     */
    private void deliver(Intent intent) {
        List<ResolveInfo> found = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        // Exactly one manifest receiver must match. Zero or several fail here instead of one being
        // picked.
        assertEquals("declared receivers for " + intent, 1, found.size());
        try {
            BroadcastReceiver receiver =
                    (BroadcastReceiver) Class.forName(found.get(0).activityInfo.name).newInstance();
            receiver.onReceive(context, intent);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Idling the main looper runs anything the receiver posted to the main thread before the
        // test reads the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void setDataSources(JSONObject... entries) {
        JSONArray list = new JSONArray();
        for (JSONObject entry : entries) {
            list.put(entry);
        }
        // The array is stored inside an object under the same key, and commit writes it
        // synchronously.
        prefs.edit().putString("data_sources", "{\"data_sources\":" + list + "}").commit();
    }

    private List<JSONObject> entries(String position) throws Exception {
        // The default has an unquoted key, which org.json's lenient parser accepts. An absent
        // preference therefore reads as an empty list.
        JSONArray list = new JSONObject(prefs.getString("data_sources", "{data_sources:[]}"))
                .getJSONArray("data_sources");
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            // Matches keep their stored order. After one seeded entry, a default entry appended
            // for a new widget is found at index 1.
            if (list.getJSONObject(i).getString("position").equals(position)) {
                found.add(list.getJSONObject(i));
            }
        }
        return found;
    }

    /** The bitmap the widget shows in its image view (asserted visible and rendered). */
    private Bitmap shownBitmap(int id) {
        View view = shadowManager.getViewFor(id);
        assertNotNull("the provider pushed no views for widget " + id, view);
        ImageView image = view.findViewById(R.id.appwidget_image);
        TextView text = view.findViewById(R.id.appwidget_text);
        // The message carries the text view's content, so a failure shows what the widget
        // displayed in place of the image.
        assertEquals("shown text: " + text.getText(), View.VISIBLE, image.getVisibility());
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertNotNull(bitmap);
        return bitmap;
    }

    private static int countPixels(Bitmap bitmap, int rgb) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int p = bitmap.getPixel(x, y);
                // Only fully opaque pixels whose RGB equals the target are counted. For 0xFFFF0000
                // the mask gives 0xFF0000, so a blended edge pixel or one with alpha below 255 is
                // skipped.
                if (Color.alpha(p) == 255 && (p & 0xFFFFFF) == (rgb & 0xFFFFFF)) {
                    n++;
                }
            }
        }
        return n;
    }

    private static JSONObject entry(String position, String type, String style, int widgetId, int color)
            throws Exception {
        // Every seeded entry uses font size XXL. The per-test parts are the position, type, style,
        // colour and id, plus any content or image_path put on afterwards.
        return new JSONObject().put("position", position).put("type", type).put("style_key", style)
                .put("font_size", "XXL").put("font_color", color).put("widget_id", widgetId);
    }

    @Test
    public void clockWidgetRendersItsStoredSourceAndWritesADefaultOnFirstUpdate() throws Exception {
        // A stored Clock source in red for widget 7.
        setDataSources(entry("Widget-1", "Clock", "Time", 7, 0xFFFF0000));
        place(ClockAppWidget.class, 7);
        assertTrue("the clock is drawn in the stored colour", countPixels(shownBitmap(7), 0xFFFF0000) > 20);

        // A widget without a stored source gets the default Clock source on its first update.
        place(ClockAppWidget.class, 8);
        // There are now two Widget-1 entries: the seeded one for 7 and the default appended for 8,
        // which is drawn in white.
        List<JSONObject> clocks = entries("Widget-1");
        assertEquals(2, clocks.size());
        assertEquals(8, clocks.get(1).getInt("widget_id"));
        assertEquals("Clock", clocks.get(1).getString("type"));
        assertTrue(countPixels(shownBitmap(8), Color.WHITE) > 20);
    }

    @Test
    public void withAPurchaseTheServiceUpdatesAClockShowingSecondsEverySecond() throws Exception {
        // Seconds are a paid option (set here by the test alone); unpaid, the service leaves the widget alone.
        prefs.edit().putString("purchase_token", "test-token").commit();
        setDataSources(entry("Widget-1", "Clock", "Time", 7, 0xFFFF0000).put("show_second", true));
        place(ClockAppWidget.class, 7);
        Bitmap first = shownBitmap(7);
        // The update names ClockAppWidget; Robolectric would hand it to every provider that the manifest declares.
        for (org.robolectric.shadows.ShadowApplication.Wrapper wrapper : shadowOf(context).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof BaseWidgetProvider && !(wrapper.broadcastReceiver instanceof ClockAppWidget)) {
                context.unregisterReceiver(wrapper.broadcastReceiver);
            }
        }
        // The sticky battery intent is in place before the service is created.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // The static instance is cleared before create(), so nothing from an earlier test is left
        // in it.
        BackgroundService.instance = null;
        org.robolectric.android.controller.ServiceController<BackgroundService> service =
                Robolectric.buildService(BackgroundService.class).create();
        try {
            // After create() the service tracks widget 7, whose entry asks for seconds.
            assertTrue(service.get().widgetIds.contains(7));
            // Sleeping a little over two seconds and then idling lets a timed redraw run. The
            // identity check only needs a new bitmap object.
            Thread.sleep(2100);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("drawn again", first != shownBitmap(7));
        } finally {
            // The service is cleared and destroyed in finally, so a failed assertion does not
            // leave widget ids behind for later tests.
            service.get().widgetIds.clear();
            service.destroy();
        }
    }

    @Test
    public void batteryWidgetRendersTheBatteryLevelFromItsSource() throws Exception {
        // The system's sticky battery state: 45 %.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));

        // No entry is seeded, so the first update writes the default Battery source for widget 11.
        place(ClockAppWidget2.class, 11);

        List<JSONObject> batteries = entries("Widget-2");
        assertEquals(1, batteries.size());
        assertEquals("Battery", batteries.get(0).getString("type"));
        assertEquals(11, batteries.get(0).getInt("widget_id"));
        // the label "45%" alone is about 1,200 white pixels; the battery icon is filled to its level in white too
        assertTrue(countPixels(shownBitmap(11), Color.WHITE) > 2000);
    }

    @Test
    public void textWidgetRendersTheStoredNote() throws Exception {
        // A Text entry carries its note under content. The only sign of drawing that the test
        // checks is the green colour.
        setDataSources(entry("Widget-4", "Text", "", 21, 0xFF00FF00).put("content", "Buy milk"));
        place(ClockAppWidget4.class, 21);
        assertTrue(countPixels(shownBitmap(21), 0xFF00FF00) > 20);
    }

    @Test
    public void imageWidgetRendersThePictureFromItsSourceAndDefaultsToTheDemoImage() throws Exception {
        // A stored Image source pointing at a solid blue picture in the app's files.
        java.io.File picture = new java.io.File(context.getFilesDir(), "blue.png");
        // A 64 x 64 solid blue PNG, saved in the app's files and referenced by a file URI, holds
        // 4,096 blue pixels before any scaling, against a threshold of 100.
        Bitmap blue = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        blue.eraseColor(0xFF0000FF);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            blue.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        setDataSources(entry("Widget-3", "Image", "", 51, Color.WHITE)
                .put("image_path", android.net.Uri.fromFile(picture).toString()));
        place(ClockAppWidget3.class, 51);
        assertTrue("the picture is drawn", countPixels(shownBitmap(51), 0xFF0000FF) > 100);

        // A new widget gets the bundled demo image as its default source.
        place(ClockAppWidget3.class, 52);
        List<JSONObject> images = entries("Widget-3");
        assertEquals(2, images.size());
        assertEquals("Image", images.get(1).getString("type"));
        assertEquals(52, images.get(1).getInt("widget_id"));
        // The default source points at a bundled drawable whose path ends in drawable/demo_image.
        // The shownBitmap call then checks that it shows as a visible image.
        assertTrue(images.get(1).getString("image_path").endsWith("/drawable/demo_image"));
        shownBitmap(52);
    }

    @Test
    public void stepCounterWidgetRendersTodaysStepsOnceTheServiceRunsAndThePermissionIsGranted()
            throws Exception {
        setDataSources(entry("Widget-5", "Step Counter", "one", 61, 0xFFFF0000));
        // Without the service the widget shows the notice as text.
        place(ClockAppWidget5.class, 61);
        // With start_service unset, the text view shows the notice.
        TextView notice = shadowManager.getViewFor(61).findViewById(R.id.appwidget_text);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertTrue(notice.getText().toString().contains(context.getString(R.string.require_turn_on_service)));

        // The service flag, the activity-recognition permission and today's start date with two
        // counts are all in place before the next update.
        prefs.edit().putBoolean("start_service", true).commit();
        shadowOf(context).grantPermissions("android.permission.ACTIVITY_RECOGNITION");
        unnamed.StepCounterState.startDate = java.time.LocalDate.now();
        unnamed.StepCounterState.startCount.set(1000);
        unnamed.StepCounterState.currentCount.set(1234);
        try {
            broadcast(AppWidgetManager.ACTION_APPWIDGET_UPDATE, ClockAppWidget5.class, new int[]{61});
            assertTrue("the steps are drawn in the stored colour", countPixels(shownBitmap(61), 0xFFFF0000) > 20);
        } finally {
            // The static start date is reset even on failure, because the step state is static and
            // outlives this test.
            unnamed.StepCounterState.startDate = null;
        }

        // A new widget gets the default Step Counter source.
        place(ClockAppWidget5.class, 62);
        List<JSONObject> steps = entries("Widget-5");
        assertEquals(2, steps.size());
        assertEquals("Step Counter", steps.get(1).getString("type"));
        assertEquals(62, steps.get(1).getInt("widget_id"));
    }

    /**
     * setup() takes the activity through create, start and resume, so acceptance or refusal is
     * settled when it returns.
     */
    private ActivityController<WidgetConfigActivity> configure(int widgetId) {
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setComponent(new ComponentName(context, WidgetConfigActivity.class))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        return Robolectric.buildActivity(WidgetConfigActivity.class, intent).setup();
    }

    @Test
    public void configureStepRefusesAThirdWidgetOfOneKindWithoutAPurchase() throws Exception {
        // Ids 1 and 2 are bound and updated. Only the second is configured, and it is kept with
        // RESULT_OK and its id in the result intent.
        place(ClockAppWidget.class, 1);
        place(ClockAppWidget.class, 2);
        WidgetConfigActivity second = configure(2).get();
        assertTrue(second.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());
        assertEquals(2, shadowOf(second).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));

        // A third clock goes past the unpaid limit of two. The activity finishes cancelled, shows
        // the limit toast and records id 3 in deleted_widget_ids.
        place(ClockAppWidget.class, 3);
        WidgetConfigActivity third = configure(3).get();
        assertTrue(third.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(third).getResultCode());
        assertEquals(context.getString(R.string.exceed_free_version_display_widget_type_limit),
                ShadowToast.getTextOfLatestToast());
        assertTrue(prefs.getStringSet("deleted_widget_ids", null).contains("3"));

        // With a purchase (set here by the test alone) the limit of two no longer applies.
        prefs.edit().putString("purchase_token", "test-token").commit();
        // Widget 4 is the fourth clock, yet with the token stored it is accepted.
        place(ClockAppWidget.class, 4);
        WidgetConfigActivity fourth = configure(4).get();
        assertEquals(Activity.RESULT_OK, shadowOf(fourth).getResultCode());
    }

    @Test
    public void configureStepRefusesAThirdNetworkWidgetOfAnyKindWithoutAPurchase() throws Exception {
        // Widget-6 and above count together: one coin, one web-site and one transport widget.
        setDataSources(entry("Widget-7", "JSON", "", 41, Color.WHITE),
                entry("Widget-9", "Web Site", "", 42, Color.WHITE),
                entry("Widget-10", "Transport", "", 43, Color.WHITE));
        // Widget 43 is the third entry among Widget-7, Widget-9 and Widget-10, so it is refused
        // even though each kind has only one.
        WidgetConfigActivity third = configure(43).get();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(third).getResultCode());
        assertEquals(context.getString(R.string.exceed_free_version_display_network_widget_limit),
                ShadowToast.getTextOfLatestToast());
        assertTrue(prefs.getStringSet("deleted_widget_ids", null).contains("43"));
    }

    @Test
    public void deletedAndDisabledWidgetsLeaveDataSources() throws Exception {
        setDataSources(entry("Widget-1", "Clock", "Time", 31, Color.WHITE),
                entry("Widget-1", "Clock", "Time", 32, Color.WHITE),
                entry("Widget-4", "Text", "", 33, Color.WHITE).put("content", "note"));
        // Both clock ids are bound and updated. The Widget-4 Text entry belongs to a different
        // provider and is only a control.
        place(ClockAppWidget.class, 31, 32);

        Intent deleted = new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .setComponent(new ComponentName(context, ClockAppWidget.class))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 31);
        // The deleted broadcast carries a single id rather than an id array, and removes only the
        // entry for 31.
        deliver(deleted);
        List<JSONObject> clocks = entries("Widget-1");
        assertEquals(1, clocks.size());
        assertEquals(32, clocks.get(0).getInt("widget_id"));

        // The disabled broadcast carries no ids. It clears every Widget-1 entry and leaves other
        // positions alone.
        broadcast(AppWidgetManager.ACTION_APPWIDGET_DISABLED, ClockAppWidget.class, null);
        assertTrue(entries("Widget-1").isEmpty());
        assertEquals("other positions keep their entries", 1, entries("Widget-4").size());
    }
}
