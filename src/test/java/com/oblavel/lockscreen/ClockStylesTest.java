/*
 * Checks how clock styles are drawn, using Robolectric's native graphics so bitmaps hold real
 * pixels that can be counted and sampled. Each test stores a data_sources entry in the app
 * preferences, then opens the slot's data-source editor through SettingsActivity and the root
 * settings. It then opens one of the editor's list dialogs and reads the ImageSpan that each row's
 * text carries as its picture. assertFaceAndHands redraws until the minute is stable, checks that
 * the face colour is present, then samples pixels along the angles where the minute and hour hands
 * must lie. close() clears the static DataSourceFragment.configJson and the activity after every
 * test.
 */
package com.oblavel.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.time.LocalTime;
import java.util.function.Supplier;

import com.oblavel.util.StyleListPreference;
import unnamed.AlertDialog2;
import unnamed.AppPreferences;
import unnamed.BasePreferenceFragment;
import unnamed.CircleDisplayDrawable;

/** The Clock styles: the Style list's samples, analog faces in a widget and the editor's preview, the hands list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClockStylesTest {
    /**
     * Three distinct colours let each part of an analog clock be found by exact pixel match.
     * Through LOOK, FACE becomes object_color, HOUR becomes font_color and MINUTE becomes
     * end_color.
     */
    private static final int FACE = 0xFF00C000, HOUR = 0xFFFF0000, MINUTE = 0xFF0000FF;
    /**
     * This is appended inside an entry's relaxed JSON object, hence the leading comma. The colours
     * are concatenated as signed ints (negative, since alpha is 0xFF).
     */
    private static final String LOOK = ",hand_style:hand_rectangle,object_color:" + FACE + ",font_color:" + HOUR + ",end_color:" + MINUTE;
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<SettingsActivity> controller;

    @After
    public void close() {
        // configJson is static and would otherwise make the next test's editor open with this
        // test's entry.
        DataSourceFragment.configJson = null;
        if (controller != null) controller.close();
    }

    /**
     * commit() writes synchronously, so the activity sees the entries as soon as it starts.
     */
    private void sources(String entries) {
        AppPreferences.getPreferences(app).edit().putString("data_sources", "{data_sources:[" + entries + "]}").commit();
    }

    /** Opens the slot's data-source editor from the settings, as a user does. */
    private DataSourceFragment openSlot(String slot) {
        // Started with the package's launch intent, as from the launcher. setup() runs create,
        // start and resume.
        controller = Robolectric.buildActivity(SettingsActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        Fragment host = controller.get().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // Idling lets the navigation host attach its start screen before its slot preference is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ((SettingsFragment) host.getChildFragmentManager().getPrimaryNavigationFragment()).findPreference("data_source_" + slot).performClick();
        // The click only queues the navigation; after this idle the primary navigation fragment is
        // the editor.
        shadowOf(Looper.getMainLooper()).idle();
        return (DataSourceFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Taps the editor's list preference; returns its dialog's fragment. */
    @SuppressWarnings("unchecked")
    private static <T> T openList(DataSourceFragment editor, androidx.preference.Preference list) {
        // The click shows a dialog fragment, which the editor's parent manager holds under
        // BasePreferenceFragment's tag. The unchecked cast to T fails at the caller if the dialog
        // has another type.
        list.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (T) editor.getParentFragmentManager().findFragmentByTag(BasePreferenceFragment.DIALOG_FRAGMENT_TAG);
    }

    /** The picture the row of a list dialog shows, or null. */
    private static ImageSpan picture(Adapter adapter, int row, ListView list) {
        // getView with a null convertView builds a fresh row. Its text1 text carries the sample as
        // an ImageSpan when it has one.
        CharSequence text = ((TextView) adapter.getView(row, null, list).findViewById(android.R.id.text1)).getText();
        // Plain text has no spans, so it gives an empty array and the method returns null.
        ImageSpan[] spans = text instanceof Spanned ? ((Spanned) text).getSpans(0, text.length(), ImageSpan.class) : new ImageSpan[0];
        return spans.length > 0 ? spans[0] : null;
    }

    /**
     * Counts only exact ARGB matches, so anti-aliased edge pixels are excluded. That is why the
     * assertions use lower bounds such as > 100 rather than exact counts.
     */
    private static int count(Bitmap bitmap, int color) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == color) n++;
            }
        }
        return n;
    }

    /**
     * The style list is opened from a Clock slot, so it lists the Clock styles whose samples are
     * checked.
     */
    @Test
    public void theClockRowsOfTheStyleListShowTheirSamples() {
        // the battery's state, as the system always keeps it (the TimeBattery row reads it)
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 57)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
        sources("{type:Clock,position:'Top-1',style_key:Clock1}");
        DataSourceFragment editor = openSlot("Top-1");
        StyleListPreference.StyleListDialogFragment styles = openList(editor, editor.styleKeyPref);
        ListView list = ((AlertDialog2) styles.getDialog()).controller.listView;
        // Only entries whose name starts with "Clock" must show a sample; other rows are not
        // checked.
        for (int i = 0; i < styles.entries.length; i++) {
            if (styles.entries[i].toString().startsWith("Clock")) {
                assertTrue(styles.entries[i] + " shows no sample", picture(styles.adapter, i, list) != null);
            }
        }
        // drawn by the analog renderer: Clock5's face picture (clock_face_5 is green), Clock1's black ring,
        // Clock012's time in its colour
        assertTrue(count(sample(styles, "Clock5", list), 0xFF165432) > 100);
        assertTrue(count(sample(styles, "Clock1", list), 0xFF000000) > 100);
        assertTrue(count(sample(styles, "Clock012", list), 0xFF303F9F) > 10);
    }

    /**
     * Finds the row by its entry name and unwraps the picture. The span's drawable must be a
     * BitmapDrawable.
     */
    private static Bitmap sample(StyleListPreference.StyleListDialogFragment styles, String style, ListView list) {
        ImageSpan span = picture(styles.adapter, java.util.Arrays.asList(styles.entries).indexOf(style), list);
        return ((BitmapDrawable) span.getDrawable()).getBitmap();
    }

    /** Draws until the minute stays the same during the drawing, then checks the face and the hands at that time. */
    private static void assertFaceAndHands(Supplier<Bitmap> draw) {
        Bitmap bitmap;
        LocalTime now;
        // The time is read before the draw and compared after it; if the minute changed in
        // between, the drawing is redone. For example, a draw started at 10:59:59.9 that ends at
        // 11:00:00.1 is retried, so the expected angles match the drawn hands.
        do {
            now = LocalTime.now();
            bitmap = draw.get();
        } while (now.getMinute() != LocalTime.now().getMinute());
        assertTrue("no face", count(bitmap, FACE) > 50);
        // The minute hand turns 6° per minute plus 0.1° per second, and the hour hand 30° per hour
        // of the 12-hour dial plus minute/12. At 3:30:00 the minute is 180° and the hour is 90 +
        // 15 = 105°.
        float minute = now.getMinute() * 6 + now.getSecond() / 10f, hour = now.getHour() % 12 * 30 + minute / 12;
        assertEquals(MINUTE, pixel(bitmap, minute, 0.65f));
        // the minute hand, drawn last, covers the hour hand where they meet
        if (Math.abs(((hour - minute) % 360 + 540) % 360 - 180) > 20) {
            assertEquals(HOUR, pixel(bitmap, hour, 0.35f));
        }
    }

    /** The pixel at the clock angle (degrees from 12) and fraction of the radius from the centre of the square clock. */
    private static int pixel(Bitmap bitmap, float degrees, float fraction) {
        // Degrees run clockwise from 12, so x adds sin·radius and y subtracts cos·radius, since y
        // grows downward. On a 400×200 bitmap, 90° at fraction 0.5 gives radius 50 and the pixel
        // (250, 100).
        double r = Math.toRadians(degrees);
        float radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2f * fraction;
        return bitmap.getPixel((int) (bitmap.getWidth() / 2f + Math.sin(r) * radius), (int) (bitmap.getHeight() / 2f - Math.cos(r) * radius));
    }

    @Test
    public void anAnalogStyleInAWidgetAndInTheEditorsPreviewIsItsFaceWithHandsAtTheTime() {
        // One entry is the widget slot bound to id 7 with Clock1; the other is Top-1 with Clock3.
        // Both carry the LOOK colours so the same checks apply to each.
        sources("{type:Clock,position:'Widget-1',widget_id:7,style_key:Clock1" + LOOK + "},{type:Clock,position:'Top-1',style_key:Clock3" + LOOK + "}");
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // Without this permission, bindAppWidgetIdIfAllowed would refuse to bind id 7 to
        // ClockAppWidget.
        shadowOf(manager).setAllowedToBindAppWidgets(true);
        android.os.Bundle size = new android.os.Bundle();
        // These options are bound with the widget, so the provider reads them as the widget's
        // size.
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 400);
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 200);
        assertTrue(manager.bindAppWidgetIdIfAllowed(7, new ComponentName(app, ClockAppWidget.class), size));
        assertFaceAndHands(() -> {
            // The update is sent straight to the provider's onReceive on every retry of
            // assertFaceAndHands, so each attempt draws afresh.
            new ClockAppWidget().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{7}));
            // The shadow returns the view built from the RemoteViews the update last applied to id
            // 7.
            ImageView image = shadowOf(manager).getViewFor(7).findViewById(R.id.appwidget_image);
            return ((BitmapDrawable) image.getDrawable()).getBitmap();
        });

        DataSourceFragment editor = openSlot("Top-1");
        assertFaceAndHands(() -> {
            // Advances the main looper 600 ms so the editor's scheduled preview redraw runs before
            // the preview is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            return ((BitmapDrawable) editor.previewImage.getDrawable()).getBitmap();
        });
    }

    @Test
    public void theClockHandsListShowsItsNineStylesWithTheirPictures() {
        sources("{type:Clock,position:'Top-1',style_key:Clock3}");
        DataSourceFragment editor = openSlot("Top-1");
        com.oblavel.util.ResourceListPreference.ResourceListDialogFragment hands = openList(editor, editor.handStylePref);
        ListView list = ((AlertDialog2) hands.getDialog()).controller.listView;
        // The hands list must have exactly nine rows, and each must carry a picture.
        assertEquals(9, hands.listAdapter.getCount());
        for (int i = 0; i < 9; i++) {
            assertTrue(editor.handStylePref.getEntryValues()[i] + " shows no picture", picture(hands.listAdapter, i, list) != null);
        }
    }

    @Test
    public void theClockFaceListNamesTheFaceReceivedBefore() throws Exception {
        // An empty file under this name is enough to make the face list offer a third row for the
        // received face.
        new java.io.File(app.getFilesDir(), "received_clock_face").createNewFile();
        sources("{type:Clock,position:'Top-1',style_key:Clock3}");
        DataSourceFragment editor = openSlot("Top-1");
        com.oblavel.util.ResourceListPreference.ResourceListDialogFragment faces = openList(editor, editor.clockFacePref);
        ListView list = ((AlertDialog2) faces.getDialog()).controller.listView;
        assertEquals(3, faces.listAdapter.getCount());
        // The third row (index 2) is labelled with the clock_face string.
        assertEquals(app.getString(R.string.clock_face),
                ((TextView) faces.listAdapter.getView(2, null, list).findViewById(android.R.id.text1)).getText().toString());
    }

    @Test
    public void aCircleBatteryWithAGlowColourTurnsRedOnAlarm() {
        // green ring with a yellow glow, as the style list draws it, full and with the alarm on
        CircleDisplayDrawable ring = new CircleDisplayDrawable(app, 200, 200, null, null, 0xFF00FF00, 0xFFFFFF00, 0xFFFFFFFF, null, 0, 20, "CIRCLE_BATTERY");
        ring.setBounds(0, 0, 200, 200);
        ring.setLevel(100);
        ring.enableAlarm();
        Bitmap shown = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        ring.draw(new Canvas(shown));
        // (10, 100) lies on the left side of the ring at mid-height. With the alarm on it must be
        // opaque red rather than the ring's own colour.
        assertEquals(0xFFFF0000, shown.getPixel(10, 100));
    }
}
