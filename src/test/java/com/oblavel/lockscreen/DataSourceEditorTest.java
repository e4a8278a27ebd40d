/*
 * Drives the DataSourceFragment editor as a user would: store a data_sources JSON in the app
 * preferences, launch SettingsActivity, tap a slot's preference on the root SettingsFragment, and
 * change the editor's preferences through their dialogs, bound rows or fields. Navigating up then
 * lets the editor write its entry back. Most tests check two results: editor.widget, the preview's
 * built widget refreshed after tick advances the looper 600 ms, and the saved JSON entry. Every
 * helper that taps something then idles the main looper, because fragment transactions, dialog
 * clicks and posted work only run then. Weather and calendar tests start a local weather server or
 * register CalendarSourceTest's provider, and clear static caches first. forgetEditedEntry clears
 * the static configJson after each test.
 */
package com.oblavel.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import android.content.DialogInterface;
import android.widget.Button;

import unnamed.AlertDialog2;
import unnamed.BasePreferenceFragment;
import unnamed.FieldFormatDialogFragment;
import unnamed.TitleContentTextPreferenceDialogFragment;
import com.oblavel.util.StyleListPreference;

import unnamed.AppPreferences;

/** The data-source editor DataSourceFragment, opened from a slot of the root settings. */
@RunWith(RobolectricTestRunner.class)
public class DataSourceEditorTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Tests write data_sources here before starting the activity, and read the saved entries back
     * from here after leaving the editor.
     */
    private SharedPreferences prefs() {
        return AppPreferences.getPreferences(app);
    }

    @After
    public void forgetEditedEntry() {
        // configJson is static; without clearing it, the next test's editor could start from this
        // test's entry.
        DataSourceFragment.configJson = null;
    }

    /**
     * Starts from the package's launch intent and idles so the start destination is attached.
     * Callers use try-with-resources so the activity is torn down even when an assertion fails.
     */
    private static ActivityController<SettingsActivity> start() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class,
                RuntimeEnvironment.getApplication().getPackageManager()
                        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * The nav host's primary navigation fragment is whichever screen is showing: the root settings
     * or the editor.
     */
    private static Fragment shown(SettingsActivity activity) {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Taps the slot of the root screen and returns the editor it opens. */
    private static DataSourceFragment openSlot(SettingsActivity activity, String slot) {
        // Slot preferences are keyed "data_source_" + slot, for example data_source_Top-1. An
        // unknown slot gives null and a NullPointerException on the click.
        Preference preference = ((SettingsFragment) shown(activity)).findPreference("data_source_" + slot);
        preference.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (DataSourceFragment) shown(activity);
    }

    /** Leaves the editor (back to the root settings), which saves its entry. */
    private static void leave(SettingsActivity activity) {
        // Navigating up pops the editor; the idle runs that pop, during which the entry is saved,
        // so the preferences can be read right after.
        activity.onSupportNavigateUp();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a preference of the editor and returns the dialog it shows. */
    private static AlertDialog2 open(Preference preference) {
        preference.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the dialog Robolectric saw shown last. The cast fails if that dialog is not an
        // AlertDialog2.
        return (AlertDialog2) ShadowDialog.getLatestDialog();
    }

    @SuppressWarnings("unchecked")
    private static <T> T dialogFragment(DataSourceFragment editor) {
        // Preference dialogs are added to the editor's parent manager under
        // BasePreferenceFragment's tag. The unchecked cast to T fails at the caller for a
        // different type.
        return (T) editor.getParentFragmentManager().findFragmentByTag(BasePreferenceFragment.DIALOG_FRAGMENT_TAG);
    }

    private JSONObject firstEntry() throws Exception {
        // Throws JSONException if data_sources is missing or the array is empty.
        return new JSONObject(prefs().getString("data_sources", "")).getJSONArray("data_sources").getJSONObject(0);
    }

    /** Picks an entry of a list preference through its dialog, as a user does. */
    private static void pick(Preference list, String entry) {
        list.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        // The row index is looked up in DataSourceFragment.DATA_TYPES, so this helper fits the
        // type list, whose rows follow that array. An entry not in it gives −1.
        int index = Arrays.asList(DataSourceFragment.DATA_TYPES).indexOf(entry);
        shadowOf(items).performItemClick(index);
        shadowOf(Looper.getMainLooper()).idle();
        // A pick must close the dialog by itself, with no OK button.
        assertFalse(dialog.isShowing());
    }

    /** The editor's row of a preference, as its list creates and binds it. */
    @SuppressWarnings("unchecked")
    private static android.view.View row(DataSourceFragment editor, Preference preference) {
        // Creates and binds a holder outside the list's own layout, so this works whether or not
        // the row is on screen. Tests then act on the returned view's radio buttons, sliders and
        // checkboxes to change the preference.
        androidx.recyclerview.widget.RecyclerView list = editor.getListView();
        androidx.preference.PreferenceGroupAdapter adapter = (androidx.preference.PreferenceGroupAdapter) list.getAdapter();
        // −1 means the preference is hidden or not in the list; the assertion reports it by key.
        int position = adapter.getPreferenceAdapterPosition(preference);
        assertTrue("no row for " + preference.getKey(), position >= 0);
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        ((androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>)
                (androidx.recyclerview.widget.RecyclerView.Adapter<?>) adapter).bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Taps the row of a list dialog whose value is the given one. */
    private static void tapValue(AlertDialog2 dialog, CharSequence[] values, String value) {
        // Maps a value to its row by its position in the values array; the value must be present.
        shadowOf(dialog.controller.listView).performItemClick(Arrays.asList(values).indexOf(value));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tick(DataSourceFragment editor) {
        // 600 ms of looper time lets the editor's delayed preview refresh run, so editor.widget
        // reflects the latest changes.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
    }

    /**
     * A Lunar clock style must build a preview, and the date format dialog must list its fields
     * with samples. A format typed there must reach the preview and the saved entry.
     */
    @Test
    public void theDateFormatDialogListsItsSamplesWithTheMoonAndALunarClockDraws() throws Exception {
        prefs().edit().putString("data_sources", "{data_sources:[{type:Clock,position:'Top-1',style_key:DateLunar}]}").commit();
        try (ActivityController<SettingsActivity> controller = start()) {
            SettingsActivity activity = controller.get();
            DataSourceFragment editor = openSlot(activity, "Top-1");
            tick(editor);
            // The Lunar style draws its lunar date.
            assertEquals("DateLunar", editor.widget.style);
            assertTrue(editor.widget.buildResult(app, java.time.LocalDateTime.now()).success);
            assertEquals(android.view.View.VISIBLE, editor.previewImage.getVisibility());

            AlertDialog2 dialog = open(editor.dateFormatPref);
            unnamed.DateFormatPreferenceDialogFragment format = dialogFragment(editor);
            CharSequence[] values = app.getResources().getTextArray(R.array.date_field_values);
            // The values array gives the MOON field's position, which is also its position in the
            // unwrapped adapter's entries, since the header belongs only to the wrapper.
            int moon = Arrays.asList(values).indexOf("MOON");
            // The list's first row is its header; the MOON sample shows today's phase.
            unnamed.FormatFieldAdapter fields = (unnamed.FormatFieldAdapter)
                    ((android.widget.HeaderViewListAdapter) format.listView.getAdapter()).getWrappedAdapter();
            String moonEntry = String.valueOf(fields.entries[moon]);
            // The sample must end in a non-empty parenthesised part.
            assertTrue(moonEntry, moonEntry.matches(".*\\(.+\\)"));
            format.editText.setText("HH:mm");
            // OK commits the typed text as the custom format; the idle and tick let the preview
            // rebuild with it before the check.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            tick(editor);
            assertEquals("HH:mm", editor.widget.customDateFormat);
            leave(activity);
            assertEquals("HH:mm", firstEntry().getString("date_format"));
        }
    }

    /**
     * Changing the type must drop the old type's style and title instead of carrying them over.
     */
    @Test
    public void anotherTypeStartsFromItsOwnDefaultStyleWithoutTheOldTitle() throws Exception {
        charging();
        // The slot starts as Battery with style Icon and title Old.
        prefs().edit().putString("data_sources", "{data_sources:[{type:Battery,position:'Top-1',style_key:Icon,title_key:Old}]}").commit();
        try (ActivityController<SettingsActivity> controller = start()) {
            SettingsActivity activity = controller.get();
            DataSourceFragment editor = openSlot(activity, "Top-1");
            pick(editor.dataTypePreference, "Clock");
            leave(activity);
            JSONObject entry = firstEntry();
            assertEquals("Clock", entry.getString("type"));
            // The new Clock entry gets Clock's default style "Time", and title_key is absent
            // rather than left as "Old".
            assertEquals("Time", entry.getString("style_key"));
            assertFalse(entry.has("title_key"));
        }
    }

    /** The battery state the system keeps as a sticky broadcast. */
    private void charging() {
        // Level 57 of scale 100, charging. Because it is sticky, a registration with a null
        // receiver still gets it, which is how battery styles and samples can draw.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(android.os.BatteryManager.EXTRA_LEVEL, 57)
                .putExtra(android.os.BatteryManager.EXTRA_SCALE, 100)
                .putExtra(android.os.BatteryManager.EXTRA_STATUS, android.os.BatteryManager.BATTERY_STATUS_CHARGING));
    }

    /** What the preview draws for the slot's entry. */
    private unnamed.WidgetContent previewOf(SettingsActivity activity, String slot) throws Exception {
        DataSourceFragment editor = openSlot(activity, slot);
        tick(editor);
        unnamed.WidgetContent content = editor.widget.buildResult(app, java.time.LocalDateTime.now());
        leave(activity);
        return content;
    }

    /**
     * For several types, the preview's result must carry what the slot itself shows.
     */
    @Test
    public void thePreviewShowsTheEntryAsTheDisplayDoes() throws Exception {
        charging();
        // An empty file is enough: only its path is checked.
        java.io.File picture = new java.io.File(app.getFilesDir(), "note.png");
        picture.createNewFile();
        prefs().edit().putString("data_sources", "{data_sources:[{type:Clock,position:'Top-1',style_key:Time24,time_zone:'Asia/Tokyo'},"
                + "{type:Text,position:'Top-2',title_key:Shopping,content:'Milk, eggs',show_title:true},"
                + "{type:Image,position:'Top-3',image_path:'" + picture.getAbsolutePath() + "'},"
                + "{type:Battery,position:'Top-4',style_key:Battery,show_current:true}]}").commit();
        try (ActivityController<SettingsActivity> controller = start()) {
            SettingsActivity activity = controller.get();
            // The expected Tokyo time in HH:mm, compared as text against the preview's values.
            String tokyo = java.time.ZonedDateTime.now(java.time.ZoneId.of("Asia/Tokyo"))
                    .format(java.time.format.DateTimeFormatter.ofPattern("HH:mm"));
            assertTrue(previewOf(activity, "Top-1").values.toString().contains(tokyo));
            // The Text result lists the content before the title.
            assertEquals(Arrays.asList("Milk, eggs", "Shopping"), previewOf(activity, "Top-2").values);
            assertTrue(previewOf(activity, "Top-3").values.contains(picture.getAbsolutePath()));
            // The charging current is a purchaser's: without a purchase the slot leaves it out, and so does the preview.
            java.util.List<?> battery = previewOf(activity, "Top-4").values;
            // Index 0 holds the level as text, "57" from the sticky broadcast; index 5 is left
            // empty without a purchase.
            assertEquals("57", battery.get(0));
            assertEquals("", battery.get(5));
        }
    }

    /**
     * Each kind of control is exercised once and checked twice: on the preview widget after a
     * tick, and on the saved entry after leaving.
     */
    @Test
    public void theColourPickersFontListAndSizeControlsReachTheEntryAndThePreview() throws Exception {
        prefs().edit().putString("data_sources", "{data_sources:[{type:Clock,position:'Top-1',style_key:Time24}]}").commit();
        try (ActivityController<SettingsActivity> controller = start()) {
            SettingsActivity activity = controller.get();
            DataSourceFragment editor = openSlot(activity, "Top-1");
            // The font colour in the colour picker dialog.
            editor.textColorPref.performClick();
            assertTrue(editor.textColorPref.colorDialog.isShowing());
            // The picker's colour is set directly, and then the dialog's OK button applies it.
            editor.textColorPref.colorPickerView.setInitialColor(0xFF00FF00);
            shadowOf(Looper.getMainLooper()).idle();
            editor.textColorPref.colorDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The object colour in the colour sheet.
            editor.outlineColorPref.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            unnamed.TooltipHostFragment sheet = editor.outlineColorPref.pickerDialog;
            assertTrue(sheet.isAdded());
            // The sheet's selected colour is set directly, and the button action is run as a tap
            // would run it; the later check shows it applies this colour.
            sheet.selectedColor = 0xFF2196F3;
            new unnamed.SheetButtonClickAction(sheet, (byte) 1).invoke();
            shadowOf(Looper.getMainLooper()).idle();
            // The font in the font list.
            AlertDialog2 fonts = open(editor.fontFacePref);
            com.oblavel.util.FontPreference.FontPickerDialog list = dialogFragment(editor);
            // Font names are turned into an array so tapValue can find the row of "Serif".
            tapValue(fonts, (CharSequence[]) list.fontNames.toArray(new CharSequence[0]), "Serif");
            // The size by name, then one step larger on the slider.
            AlertDialog2 sizes = open(editor.fontSizePref);
            // Picking the size by name writes font_size_int at once: "XL" is 24.
            tapValue(sizes, editor.fontSizePref.getEntryValues(), "XL");
            assertEquals(24, prefs().getInt("font_size_int", 0));
            // The slider's right button adds one step, so 24 becomes 25. The entry keeps the name
            // "XL" next to the number 25.
            row(editor, editor.fontSliderPref).findViewById(R.id.rightButton).performClick();
            AlertDialog2 styles = open(editor.fontStylePref);
            tapValue(styles, editor.fontStylePref.getEntryValues(), "flip");
            tick(editor);
            assertEquals(0xFF00FF00, editor.widget.fontColor);
            assertEquals(0xFF2196F3, editor.widget.objectColor);
            assertEquals("Serif", editor.widget.fontFace);
            assertEquals(25, editor.widget.fontSize);
            assertEquals("flip", editor.widget.fontStyle);
            leave(activity);
            JSONObject entry = firstEntry();
            assertEquals(0xFF00FF00, entry.getInt("font_color"));
            assertEquals(0xFF2196F3, entry.getInt("object_color"));
            assertEquals("Serif", entry.getString("font_face"));
            assertEquals("XL", entry.getString("font_size"));
            assertEquals(25, entry.getInt("font_size_int"));
            assertEquals("flip", entry.getString("font_style"));
        }
    }

    /**
     * Radio rows, a slider, two lists, a time zone and a period checkbox on one Clock entry; each
     * must reach the preview and the entry.
     */
    @Test
    public void theClocksRadioRowsSliderListsAndTimeZoneReachTheEntryAndThePreview() throws Exception {
        prefs().edit().putString("data_sources", "{data_sources:[{type:Clock,position:'Top-1',style_key:Clock5}]}").commit();
        try (ActivityController<SettingsActivity> controller = start()) {
            SettingsActivity activity = controller.get();
            DataSourceFragment editor = openSlot(activity, "Top-1");
            ((android.widget.RadioButton) row(editor, editor.alignmentPref).findViewById(R.id.radio_button4)).setChecked(true);
            ((android.widget.RadioButton) row(editor, editor.timeStylePref).findViewById(R.id.radio_button_1)).setChecked(true);
            ((android.widget.RadioButton) row(editor, editor.digitStylePref).findViewById(R.id.radio_button_2)).setChecked(true);
            ((android.widget.RadioButton) row(editor, editor.dateStylePref).findViewById(R.id.radio_button_2)).setChecked(true);
            com.google.android.material.slider.Slider border = row(editor, editor.borderWidthPref).findViewById(R.id.slider);
            // one step right with the keys, as a user moving the slider
            border.setValue(29);
            border.onKeyDown(android.view.KeyEvent.KEYCODE_DPAD_RIGHT,
                    new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DPAD_RIGHT));
            shadowOf(Looper.getMainLooper()).idle();
            tapValue(open(editor.handStylePref), editor.handStylePref.getEntryValues(), "hand_triangle");
            tapValue(open(editor.verticalPref), editor.verticalPref.getEntryValues(), "BottomUp");
            open(editor.timeZonePref);
            unnamed.TimeZonePreferenceDialog zones = dialogFragment(editor);
            // Walks the zone list until an item's first string is "Asia/Tokyo"; each item is a
            // String array with the zone id first.
            int tokyo = 0;
            while (!((String[]) zones.listView.getItemAtPosition(tokyo))[0].equals("Asia/Tokyo")) tokyo++;
            shadowOf(zones.listView).performItemClick(tokyo);
            shadowOf(Looper.getMainLooper()).idle();
            // The summary must be resolveLabel's label for the zone, not the raw id.
            assertEquals(editor.resolveLabel("Asia/Tokyo"), editor.timeZonePref.getSummary().toString());
            // A date style with its week and year.
            editor.styleKeyPref.setValue("DateWeek");
            shadowOf(Looper.getMainLooper()).idle();
            android.view.View period = row(editor, editor.periodPref);
            assertEquals(android.view.View.VISIBLE, period.findViewById(R.id.checkbox_group).getVisibility());
            // Ticking checkbox_3 gives the period "Month,Year", saved as period and seen on the
            // widget as dateWeekMode.
            period.findViewById(R.id.checkbox_3).performClick();
            tick(editor);
            assertEquals("End", editor.widget.alignment);
            assertEquals("12hour", editor.widget.timeStyle);
            assertEquals("Lower", editor.widget.dateStyle);
            assertEquals("hand_triangle", editor.widget.handStyle);
            assertEquals("BottomUp", editor.widget.vertical);
            assertEquals("Asia/Tokyo", editor.widget.timeZoneId);
            assertEquals("Month,Year", editor.widget.dateWeekMode);
            assertEquals("Arabic", editor.widget.digitStyle);
            assertEquals(30, editor.widget.borderWidth);
            leave(activity);
            JSONObject entry = firstEntry();
            assertEquals("End", entry.getString("alignment"));
            assertEquals("Arabic", entry.getString("digit_style"));
            assertEquals(30, entry.getInt("border_width"));
            assertEquals("Month,Year", entry.getString("period"));
            assertEquals("Asia/Tokyo", entry.getString("time_zone"));
        }
    }

    /** Answers the gallery the editor started with a picture of the given colour. */
    private void answerGallery(DataSourceFragment editor, int requestCode, int color) throws Exception {
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent gallery = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        android.net.Uri uri = android.net.Uri.parse("content://media/internal/images/media/" + color);
        shadowOf(app.getContentResolver()).registerInputStream(uri, new java.io.ByteArrayInputStream(png.toByteArray()));
        editor.onActivityResult(requestCode,
                android.app.Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Native graphics make the PNG encode and decode real, so pixel colours can be checked.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aPictureComesFromTheGalleryAndAReceivedClockFaceCanLoseItsBackground() throws Exception {
        prefs().edit().putString("data_sources", "{data_sources:[{type:Image,position:'Top-1'},{type:Clock,position:'Top-2',style_key:Clock5}]}").commit();
        try (ActivityController<SettingsActivity> controller = start()) {
            SettingsActivity activity = controller.get();
            DataSourceFragment editor = openSlot(activity, "Top-1");
            // The picture's row, scrolled onto the screen, is tapped.
            editor.scrollToPreference(editor.imagePref);
            shadowOf(Looper.getMainLooper()).idle();
            androidx.preference.PreferenceGroupAdapter rows = (androidx.preference.PreferenceGroupAdapter) editor.getListView().getAdapter();
            editor.getListView().findViewHolderForAdapterPosition(rows.getPreferenceAdapterPosition(editor.imagePref)).itemView.performClick();
            answerGallery(editor, DataSourceFragment.REQUEST_IMAGE, 0xFFFF0000);
            String path = "file://" + new java.io.File(app.getFilesDir(), "image_Top-1").getAbsolutePath();
            assertEquals("image_Top-1", editor.imagePref.getSummary().toString());
            // The row's thumbnail shows the picked colour, opaque red, at (0, 0).
            assertEquals(0xFFFF0000, ((android.graphics.drawable.BitmapDrawable) editor.imagePref.previewView.getDrawable()).getBitmap().getPixel(0, 0));
            tick(editor);
            assertEquals(path, editor.widget.imagePath);
            leave(activity);
            assertEquals(path, firstEntry().getString("image_path"));

            editor = openSlot(activity, "Top-2");
            AlertDialog2 faces = open(editor.clockFacePref);
            // Tapping the gallery row starts the same chooser, this time answered with the
            // clock-face request code.
            tapValue(faces, editor.clockFacePref.getEntryValues(), "gallery");
            answerGallery(editor, DataSourceFragment.REQUEST_CLOCK_FACE, 0xFF00FF00);
            java.io.File face = new java.io.File(app.getFilesDir(), "received_clock_face");
            assertEquals("file://" + face.getAbsolutePath(), editor.clockFacePref.getValue());
            // The received face offers removing its background, which keeps the original beside it.
            byte[] received = java.nio.file.Files.readAllBytes(face.toPath());
            faces = open(editor.clockFacePref);
            // The neutral button's text must end with the remove_background string.
            assertTrue(faces.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString().endsWith(app.getString(R.string.remove_background)));
            faces.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            // the dialog hands the click on through the main looper
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(Arrays.equals(received, java.nio.file.Files.readAllBytes(new java.io.File(face.getPath() + ".bak").toPath())));
            // the face itself has lost its (green) background
            assertEquals(0, android.graphics.BitmapFactory.decodeFile(face.getPath()).getPixel(4, 4));
            tick(editor);
            assertEquals("file://" + face.getAbsolutePath(), editor.widget.customFaceUri);
        }
    }

    /** The stand-in server answers the weather; no reading or place is left from another test. */
    private void weatherOnline() {
        standin.StandInServer.startOnce();
        unnamed.WeatherFetcher.countryCode = null;
        unnamed.WeatherFetcher.cachedLocation = null;
        unnamed.WeatherFetcher.cachedWeather = null;
        unnamed.WeatherFetcher.cachedForecasts.clear();
        unnamed.WeatherFetcher.cachedForecasts2.clear();
        InformationDisplayActivity.locationStatus.clear();
        StyleListPreference.cache.clear();
        shadowOf(app.getSystemService(android.telephony.TelephonyManager.class)).setNetworkCountryIso("gb");
        android.net.ConnectivityManager cm = app.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Waits for the weather loads the editor or its style list started. */
    private static void awaitLoads(java.util.Collection<?> tasks) throws Exception {
        // The collection is copied first because loads may change it while being waited on. Each
        // get waits up to 30 s and throws on a timeout or on the load's failure.
        for (Object task : new ArrayList<>(tasks)) {
            ((android.os.AsyncTask<?, ?, ?>) task).get(30, java.util.concurrent.TimeUnit.SECONDS);
        }
    }

    /** What the stand-in answered the preview's weather load. */
    private static String weatherReading(DataSourceFragment editor) throws Exception {
        // The first tick lets the preview start its load, and the second lets the result, once
        // loaded, reach the preview. The reading is taken from the first task key.
        tick(editor);
        awaitLoads(editor.taskResults.keySet());
        tick(editor);
        return ((unnamed.CalendarTask) editor.taskResults.keySet().iterator().next()).results.values().toString();
    }

    /**
     * Weather location handling, with and without a purchase, plus the location search dialog and
     * the calendar choices of a Calendar slot.
     */
    @Test
    public void theWeatherLocationSearchAndTheCalendarsChoicesOpenFromTheEditor() throws Exception {
        weatherOnline();
        prefs().edit().putString("data_sources", "{data_sources:[{type:Weather,position:'Top-1',style_key:TH_OpenWeather,"
                + "location:'{\"input\":\"Tokyo\",\"name\":\"Tokyo, Japan\",\"lat\":35.68,\"lon\":139.69}'},"
                + "{type:Calendar,position:'Top-2',style_key:CalendarEvent}]}").commit();
        // The last fix is London's coordinates, which is what the preview reads when a picked
        // place does not apply.
        prefs().edit().putString("last_location", "{lat=51.51,long=-0.13}").commit();
        calendars();
        try (ActivityController<SettingsActivity> controller = start()) {
            SettingsActivity activity = controller.get();
            // A picked place is a purchaser's: without a purchase the preview, as the slot, shows the last fix (London).
            String reading = weatherReading(openSlot(activity, "Top-1"));
            assertTrue(reading, reading.contains("11°C"));
            leave(activity);
            // With a token stored, the picked place (Tokyo) applies, and the reading changes to
            // "13°C 47%".
            prefs().edit().putString("purchase_token", "token").commit();
            DataSourceFragment editor = openSlot(activity, "Top-1");
            reading = weatherReading(editor);
            assertTrue(reading, reading.contains("13°C 47%"));
            assertEquals("Tokyo, Japan", editor.widget.location.name);
            AlertDialog2 search = open(editor.locationPref);
            {
                unnamed.LocationSearchDialog dialog = dialogFragment(editor);
                assertEquals("Tokyo, Japan", dialog.selectedText.getText().toString());
                // The search's address is blank, so the search fails with the code's message and finds nothing.
                java.io.ByteArrayOutputStream log = new java.io.ByteArrayOutputStream();
                java.io.PrintStream err = System.err;
                System.setErr(new java.io.PrintStream(log, true));
                try {
                    dialog.searchEdit.setText("Lyon");
                    // Advances the looper 900 ms so the work scheduled by typing can run.
                    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(900));
                    // Polls for up to 5 s of real time while the progress bar shows, idling the
                    // looper every 50 ms so a result posted from a background thread is handled.
                    long until = System.currentTimeMillis() + 5000;
                    while (dialog.progressBar.getVisibility() == android.view.View.VISIBLE && System.currentTimeMillis() < until) {
                        Thread.sleep(50);
                        shadowOf(Looper.getMainLooper()).idle();
                    }
                } finally {
                    System.setErr(err);
                }
                assertTrue(log.toString(), log.toString().contains("Invalid URL: Lyon&format=json&accept-language=native"));
                assertEquals(android.view.View.GONE, dialog.progressBar.getVisibility());
                assertEquals(0, dialog.results.size());
            }
            // "Automatic" forgets the place.
            search.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(app.getString(R.string.automatic), editor.locationPref.getSummary().toString());
            leave(activity);
            // optString returns "" for an absent or empty location, so either form passes.
            assertEquals("", firstEntry().optString("location"));

            editor = openSlot(activity, "Top-2");
            ((android.widget.RadioButton) row(editor, editor.calendarPeriodPref).findViewById(R.id.radio_button_3)).setChecked(true);
            tick(editor);
            // Both calendars' events show, 10:00 Dentist then 12:00 Standup.
            assertEquals(Arrays.asList("Dentist", "Standup"), events(editor));
            // Only the Work calendar: the preview's widget reads only its events, and shows today as the slot does.
            AlertDialog2 calendars = open(editor.calendarsPref);
            assertTrue(dialogFragment(editor) instanceof com.oblavel.util.CustomMultiListPreference.CustomMultiListPreferenceDialogFragment);
            assertEquals(app.getString(R.string.all), editor.calendarsPref.getSummary().toString());
            // Tapping the first row and pressing OK leaves only Work chosen, as the next
            // assertions show. The summary was "All" before.
            shadowOf(calendars.controller.listView).performItemClick(0);
            calendars.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            tick(editor);
            assertEquals(Arrays.asList("Standup"), events(editor));
            // The built result's values are only today's date.
            assertEquals(Arrays.asList(java.time.LocalDate.now().toString()), editor.widget.buildResult(app, java.time.LocalDateTime.now()).values);
            assertEquals("Month,Week", editor.widget.period);
            leave(activity);
            JSONArray sources = new JSONObject(prefs().getString("data_sources", "")).getJSONArray("data_sources");
            assertEquals("Month,Week", sources.getJSONObject(1).getString("period"));
        }
    }

    /** The device's calendars: Personal (1) with a dentist's appointment and Work (2) with a stand-up, both tomorrow. */
    private void calendars() {
        Robolectric.buildContentProvider(CalendarSourceTest.SystemCalendar.class).create(android.provider.CalendarContract.AUTHORITY);
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_CALENDAR);
        java.time.LocalDateTime tomorrow = java.time.LocalDate.now().plusDays(1).atTime(10, 0);
        CalendarSourceTest.rows.clear();
        CalendarSourceTest.rows.add(CalendarSourceTest.event("a", "Dentist", tomorrow, tomorrow.plusHours(1), null, null));
        Object[] standup = CalendarSourceTest.event("b", "Standup", tomorrow.plusHours(2), tomorrow.plusHours(3), null, null);
        standup[3] = 2;
        CalendarSourceTest.rows.add(standup);
    }

    /** The titles of the events the preview's calendar widget read, in time order. */
    private static java.util.List<String> events(DataSourceFragment editor) {
        java.util.List<String> titles = new ArrayList<>();
        // Each map value is a queue of events starting at the same time. Titles are appended in
        // the map's own iteration order.
        for (Object queue : ((unnamed.HolidayCalendarProvider) editor.widget).eventsByStart.values()) {
            for (Object event : (java.util.Queue<?>) queue) titles.add(((unnamed.CalendarEvent) event).title);
        }
        return titles;
    }

    /**
     * After OK, the calendars row that is already on screen must be rebound and show the chosen
     * calendar's name as its summary.
     */
    @Test
    public void calendarsPickedWithTheirRowOnScreenShowInTheRow() throws Exception {
        calendars();
        prefs().edit().putString("data_sources", "{data_sources:[{type:Calendar,position:'Top-2',style_key:CalendarEvent}]}").commit();
        try (ActivityController<SettingsActivity> controller = start()) {
            DataSourceFragment editor = openSlot(controller.get(), "Top-2");
            // Scrolled on screen so findViewHolderForAdapterPosition later finds a holder for the
            // row.
            editor.scrollToPreference(editor.calendarsPref);
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog2 calendars = open(editor.calendarsPref);
            shadowOf(calendars.controller.listView).performItemClick(0);
            calendars.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // the row is bound again with the pick
            shadowOf(Looper.getMainLooper()).idle();
            androidx.preference.PreferenceGroupAdapter rows = (androidx.preference.PreferenceGroupAdapter) editor.getListView().getAdapter();
            android.view.View row = editor.getListView().findViewHolderForAdapterPosition(rows.getPreferenceAdapterPosition(editor.calendarsPref)).itemView;
            assertEquals("Work", ((android.widget.TextView) row.findViewById(android.R.id.summary)).getText().toString());
        }
    }

    /**
     * The style list's weather rows must show the reading loaded for the last fix instead of
     * placeholders.
     */
    @Test
    public void aWeatherStylesPreviewShowsTheReadingOfTheStandInServer() throws Exception {
        weatherOnline();
        prefs().edit().putString("data_sources", "{data_sources:[{type:Weather,position:'Top-1'}]}")
                .putString("last_location", "{lat=51.51,long=-0.13}").commit();
        try (ActivityController<SettingsActivity> controller = start()) {
            DataSourceFragment editor = openSlot(controller.get(), "Top-1");
            open(editor.styleKeyPref);
            StyleListPreference.StyleListDialogFragment picker = dialogFragment(editor);
            // picker.loaders holds the style list's own loads. The 1100 ms that follow let the
            // list update its rows with the results.
            awaitLoads(picker.loaders.values());
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
            // OpenWeather's styles show London's reading (the last fix) in place of the placeholders.
            String row = picker.adapter.getItem(Arrays.asList(picker.entries).indexOf("TH_OpenWeather")).values.toString();
            assertTrue(row, row.contains("11°C 81%"));
        }
    }

    /**
     * An empty slot gets a new entry written with its position, the chosen type and the toggled
     * option.
     */
    @Test
    public void choosingATypeInASlotAndLeavingWritesTheSlotsEntry() throws Exception {
        try (ActivityController<SettingsActivity> controller = start()) {
            SettingsActivity activity = controller.get();
            DataSourceFragment editor = openSlot(activity, "Edge-2");

            pick(editor.findPreference("type"), "Weather");
            editor.showSecondPref.performClick();
            shadowOf(Looper.getMainLooper()).idle();

            // onSupportNavigateUp returns true when it navigated, and the root screen must be
            // showing again afterwards.
            assertTrue(activity.onSupportNavigateUp());
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shown(activity) instanceof SettingsFragment);

            JSONArray sources = new JSONObject(prefs().getString("data_sources", "")).getJSONArray("data_sources");
            assertEquals(1, sources.length());
            JSONObject entry = sources.getJSONObject(0);
            assertEquals("Weather", entry.getString("type"));
            assertEquals("Edge-2", entry.getString("position"));
            // show_second was off and one click turned it on. The untouched flags are also written
            // with their defaults: show_am_pm true and show_minute false.
            assertTrue(entry.getBoolean("show_second"));
            assertTrue(entry.getBoolean("show_am_pm"));
            assertFalse(entry.getBoolean("show_minute"));
        }
    }

    /**
     * An editor for an empty slot is scrolled screenful by screenful to its end, and the size
     * slider must start at the size the slot is drawn with.
     */
    @Test
    public void aNewSlotsEditorScrollsToItsEndWithTheSizeSliderAtTheDrawnSize() {
        try (ActivityController<SettingsActivity> controller = start()) {
            DataSourceFragment editor = openSlot(controller.get(), "Top-3");
            androidx.recyclerview.widget.RecyclerView list = editor.getListView();
            // The canvas matches the list's size, so each draw renders one screenful.
            android.graphics.Canvas screen = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                    list.getWidth(), list.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
            // each screenful is drawn, as on the device
            do {
                list.draw(screen);
                // Scrolls half a screen at a time until the list can no longer move down.
                list.scrollBy(0, list.getHeight() / 2);
                shadowOf(Looper.getMainLooper()).idle();
            } while (list.canScrollVertically(1));
            // the slider starts at the size the slot is drawn with: the default "L", 20
            com.google.android.material.slider.Slider slider = row(editor, editor.fontSliderPref).findViewById(R.id.slider);
            assertEquals(20f, slider.getValue(), 0f);
        }
    }

    /**
     * A Weather entry keeps show_location, which defaults on, when only another option changes.
     */
    @Test
    public void aWeatherSlotEditedAndSavedKeepsItsPlaceName() throws Exception {
        prefs().edit().putString("data_sources", "{data_sources:[{type:Weather,position:'Top-1'}]}").commit();
        try (ActivityController<SettingsActivity> controller = start()) {
            SettingsActivity activity = controller.get();
            DataSourceFragment editor = openSlot(activity, "Top-1");
            assertTrue(editor.showLocationPref.isVisible());
            // One click turns show_humidity from its default on to off, as the saved false shows.
            editor.showHumidityPref.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            leave(activity);
            JSONObject entry = firstEntry();
            assertFalse(entry.getBoolean("show_humidity"));
            assertTrue(entry.getBoolean("show_location"));
        }
    }

    /**
     * A JavaScript switch clicked once must be on in the preview and saved as enable_js.
     */
    @Test
    public void aWebSiteSourceWithJavaScriptOnIsSavedWithEnableJs() throws Exception {
        prefs().edit().putString("data_sources", "{data_sources:[{type:'Web Site',position:'Top-1',url:'https://example.com/'}]}").commit();
        try (ActivityController<SettingsActivity> controller = start()) {
            SettingsActivity activity = controller.get();
            DataSourceFragment editor = openSlot(activity, "Top-1");
            editor.enableJsPref.performClick();
            tick(editor);
            assertTrue(editor.widget.enableJs);
            leave(activity);
            assertTrue(firstEntry().getBoolean("enable_js"));
        }
    }

    /**
     * A timer slot's entry is found by its time range. Changing the range must update that entry,
     * and reopening must find it under the new range without creating a second entry.
     */
    @Test
    public void aTimersRangeSetInTheEditorReachesItsEntryWhichItsRowStillOpens() throws Exception {
        prefs().edit().putString("data_sources", "{data_sources:[{type:Clock,position:'Top-1_1',display_time:'08:00-09:00'}]}").commit();
        try (ActivityController<SettingsActivity> controller = start()) {
            SettingsActivity activity = controller.get();
            DataSourceFragment editor = openSlot(activity, "Timer-1");
            AlertDialog2 dialog = open(editor.displayTimePref);
            unnamed.TimeRangeDialog range = dialogFragment(editor);
            // 7:30 to 18:15 is saved zero-padded as "07:30-18:15".
            range.startTimePicker.setHour(7);
            range.startTimePicker.setMinute(30);
            range.endTimePicker.setHour(18);
            range.endTimePicker.setMinute(15);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            leave(activity);
            assertEquals("07:30-18:15", firstEntry().getString("display_time"));
            // the timer's row opens the entry by its new range, and saving it again keeps one entry
            editor = openSlot(activity, "Timer-1");
            // The reopened editor reads the new start hour, 7, showing it found the updated entry.
            assertEquals(7, editor.displayTimePref.startHour);
            leave(activity);
            JSONArray sources = new JSONObject(prefs().getString("data_sources", "")).getJSONArray("data_sources");
            assertEquals(1, sources.length());
            assertEquals("07:30-18:15", sources.getJSONObject(0).getString("display_time"));
        }
    }

    /**
     * Opening a filled slot shows its stored values, and saving after a type change replaces only
     * that slot's entry, keeping the array's order.
     */
    @Test
    public void aFilledSlotOpensWithItsEntryAndSavingReplacesOnlyThatEntry() throws Exception {
        prefs().edit().putString("data_sources", "{data_sources:[{type:Clock,position:'Top-1'},"
                + "{type:Weather,position:'Edge-2',show_second:true}]}").commit();
        try (ActivityController<SettingsActivity> controller = start()) {
            SettingsActivity activity = controller.get();
            DataSourceFragment editor = openSlot(activity, "Edge-2");
            assertEquals("Weather", editor.dataTypePreference.getValue());
            assertTrue(editor.showSecondPref.isChecked());

            pick(editor.dataTypePreference, "Battery");
            leave(activity);

            JSONArray sources = new JSONObject(prefs().getString("data_sources", "")).getJSONArray("data_sources");
            assertEquals(2, sources.length());
            assertEquals("Top-1", sources.getJSONObject(0).getString("position"));
            assertEquals("Clock", sources.getJSONObject(0).getString("type"));
            assertEquals("Edge-2", sources.getJSONObject(1).getString("position"));
            assertEquals("Battery", sources.getJSONObject(1).getString("type"));
        }
    }

    /** How many pixels of the preview's picture are fully red now. */
    private static int redPixels(DataSourceFragment editor) {
        android.graphics.Bitmap shown = ((android.graphics.drawable.BitmapDrawable) editor.previewImage.getDrawable()).getBitmap();
        int[] pixels = new int[shown.getWidth() * shown.getHeight()];
        shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        return (int) Arrays.stream(pixels).filter(p -> p == 0xFFFF0000).count();
    }

    /**
     * A new font colour must reach the preview through the WidgetRefresher task and change its
     * pixels. Native graphics give real pixels to count.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aColourChangedInTheEditorRedrawsThePreviewThroughWidgetRefresher() {
        // font_color −1 is the int value of 0xFFFFFFFF, so before the change no drawn pixel is
        // red.
        prefs().edit().putString("data_sources", "{data_sources:[{type:Clock,position:'Top-1',style_key:Time24,font_color:-1}]}").commit();
        try (ActivityController<SettingsActivity> controller = start()) {
            DataSourceFragment editor = openSlot(controller.get(), "Top-1");
            assertTrue(editor.refreshTask instanceof unnamed.WidgetRefresher);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
            assertEquals("Clock", editor.widget.type);
            assertEquals(-1, editor.widget.fontColor);
            assertEquals(0, redPixels(editor));

            // saveColor stores the colour as the picker would. After 600 ms the refresher has
            // rebuilt the widget and redrawn the preview.
            editor.textColorPref.saveColor(0xFFFF0000);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
            assertEquals(0xFFFF0000, editor.widget.fontColor);
            assertTrue(redPixels(editor) > 0);
        }
    }

    /**
     * Opening an empty widget slot, when pinning is supported and home-screen widgets are on,
     * requests a pinned ClockAppWidget3. The time of the request and a count are recorded in
     * preferences.
     */
    @Test
    public void tappingAnEmptyWidgetSlotPinsItsWidgetAndThePinnedCallbackReopensSettings() {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        shadowOf(manager).setRequestPinAppWidgetSupported(true);
        prefs().edit().putBoolean("show_home_screen_widget", true).commit();
        try (ActivityController<SettingsActivity> controller = start()) {
            long before = System.currentTimeMillis();
            openSlot(controller.get(), "Widget-3");

            // Robolectric places the requested widget at once and sends the success callback.
            assertEquals(1, manager.getAppWidgetIds(new ComponentName(app, ClockAppWidget3.class)).length);
            assertEquals(0, manager.getAppWidgetIds(new ComponentName(app, ClockAppWidget.class)).length);
            // pin_widget_3 holds a time no earlier than just before the slot was opened;
            // pin_widget_3_count starts at 0.
            assertTrue(prefs().getLong("pin_widget_3", 0L) >= before);
            assertEquals(0, prefs().getInt("pin_widget_3_count", -1));
            // The idle delivers the success callback. It starts SettingsActivity with
            // FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is started from
            // outside an activity.
            shadowOf(Looper.getMainLooper()).idle();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(SettingsActivity.class.getName(), opened.getComponent().getClassName());
            assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
    }

    /**
     * No pin request is made when the launcher cannot pin, or when the widget slot already has an
     * entry (here widget id 5 in Widget-2).
     */
    @Test
    public void noPinWithoutLauncherSupportOrForAFilledWidgetSlot() throws Exception {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        prefs().edit().putBoolean("show_home_screen_widget", true)
                .putString("data_sources", "{data_sources:[{type:Battery,position:'Widget-2',widget_id:5}]}").commit();
        try (ActivityController<SettingsActivity> controller = start()) {
            // Support is switched after start, before the slot is opened, because the request
            // happens on opening.
            shadowOf(manager).setRequestPinAppWidgetSupported(false);
            openSlot(controller.get(), "Widget-1");
            assertFalse(prefs().contains("pin_widget_1"));
            assertEquals(0, manager.getAppWidgetIds(new ComponentName(app, ClockAppWidget.class)).length);
        }
        try (ActivityController<SettingsActivity> controller = start()) {
            shadowOf(manager).setRequestPinAppWidgetSupported(true);
            openSlot(controller.get(), "Widget-2");
            assertFalse(prefs().contains("pin_widget_2"));
            assertEquals(0, manager.getAppWidgetIds(new ComponentName(app, ClockAppWidget2.class)).length);
        }
    }

    /**
     * JSON type whose first path is $.usd. The dialog's neutral button evaluates the typed
     * expression into the preview.
     */
    @Test
    public void theFormatExpressionDialogPreviewsThroughRhinoRoundsAFieldAndSavesTheExpression() throws Exception {
        prefs().edit().putString("data_sources", "{data_sources:[{type:JSON,position:'Top-2',paths:['$.usd']}]}").commit();
        try (ActivityController<SettingsActivity> controller = start()) {
            SettingsActivity activity = controller.get();
            DataSourceFragment editor = openSlot(activity, "Top-2");
            AlertDialog2 dialog = open(editor.fieldFormatPref);
            FieldFormatDialogFragment format = dialogFragment(editor);
            Button test = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);

            format.editText.setText("6*7");
            test.performClick();
            // A valid expression previews its result, 42, after the success prefix.
            assertEquals("\u25BA42", format.previewView.getText().toString());
            format.editText.setText("6*");
            test.performClick();
            // An incomplete expression previews with the error prefix and must not close the
            // dialog.
            assertTrue(format.previewView.getText().toString().startsWith("\u26D4"));
            assertTrue(dialog.isShowing());

            // Ticking the rounding box of the first field rewrites it as a rounded number and previews it.
            format.editText.setText("\"{0}\"");
            ((android.widget.CheckBox) format.listView.getAdapter().getView(0, null, format.listView)
                    .findViewById(R.id.checkbox_rounding)).setChecked(true);
            assertEquals("Number({0}).toPrecision(4)", format.editText.getText().toString());
            assertEquals("\u25BA0.000", format.previewView.getText().toString());

            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            leave(activity);
            JSONObject entry = firstEntry();
            assertEquals("Number({0}).toPrecision(4)", entry.getString("format_expression"));
        }
    }

    /**
     * The Text dialog's OK button follows whether the title is empty. Content is saved only once
     * the title-and-content choice is made.
     */
    @Test
    public void theTextDialogNeedsATitleAndSavesTitleAndContentIntoTheEntry() throws Exception {
        prefs().edit().putString("data_sources", "{data_sources:[{type:Text,position:'Middle-1'}]}").commit();
        try (ActivityController<SettingsActivity> controller = start()) {
            SettingsActivity activity = controller.get();
            DataSourceFragment editor = openSlot(activity, "Middle-1");
            AlertDialog2 dialog = open(editor.titleContentPref);
            TitleContentTextPreferenceDialogFragment text = dialogFragment(editor);
            Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            // OK starts disabled, is enabled by a non-empty title, and is disabled again when the
            // title is cleared.
            assertFalse(ok.isEnabled());
            text.titleInput.setText("Shopping");
            assertTrue(ok.isEnabled());
            text.titleInput.setText("");
            assertFalse(ok.isEnabled());

            text.titleInput.setText("Shopping");
            text.titleAndContentRadio.setChecked(true);
            text.contentInput.setText("Milk, eggs");
            ok.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            leave(activity);
            JSONObject entry = firstEntry();
            assertEquals("Shopping", entry.getString("title_key"));
            assertEquals("Milk, eggs", entry.getString("content"));
        }
    }

    /**
     * A style from the locked group can be picked and is saved as picked, but the display and
     * widgets resolve it to the free style until a purchase token is stored.
     */
    @Test
    public void aProStylePickedWithoutAPurchaseShowsALockAndStaysTheFreeStyle() throws Exception {
        charging(); // the Clock rows draw their samples, TimeBattery's with the battery's state
        try (ActivityController<SettingsActivity> controller = start()) {
            SettingsActivity activity = controller.get();
            DataSourceFragment editor = openSlot(activity, "Top-3");
            AlertDialog2 dialog = open(editor.styleKeyPref);
            StyleListPreference.StyleListDialogFragment picker = dialogFragment(editor);
            // Of the two styles, adapter.selected includes TimeChinese and not Time24.
            assertTrue(picker.adapter.selected.contains("TimeChinese"));
            assertFalse(picker.adapter.selected.contains("Time24"));

            shadowOf(dialog.controller.listView).performItemClick(Arrays.asList(picker.entries).indexOf("TimeChinese"));
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            leave(activity);
            JSONObject entry = firstEntry();
            assertEquals("TimeChinese", entry.getString("style_key"));
            // The display and the widgets draw it as the free style until there is a purchase.
            assertEquals("Time", BaseWidgetProvider.parseWidgetConfig(app, entry).style);
            prefs().edit().putString("purchase_token", "token").commit();
            assertEquals("TimeChinese", BaseWidgetProvider.parseWidgetConfig(app, entry).style);
        }
    }

    /**
     * After a colour is set through the sheet, the sheet's extra button must clear the swatch
     * again.
     */
    @Test
    public void removingTheObjectColourInTheSheetClearsItsSwatch() throws Exception {
        prefs().edit().putString("data_sources", "{data_sources:[{type:Clock,position:'Top-1',style_key:Time24}]}").commit();
        try (ActivityController<SettingsActivity> controller = start()) {
            DataSourceFragment editor = openSlot(controller.get(), "Top-1");
            // The row is bound before the sheet opens, so the swatch read at the end is the one
            // the bound row shows.
            row(editor, editor.outlineColorPref);
            editor.outlineColorPref.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            unnamed.TooltipHostFragment sheet = editor.outlineColorPref.pickerDialog;
            sheet.selectedColor = 0xFF2196F3;
            new unnamed.SheetButtonClickAction(sheet, (byte) 1).invoke();
            shadowOf(Looper.getMainLooper()).idle();
            editor.outlineColorPref.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // btnExtra1 is the sheet's remove button.
            sheet.getDialog().findViewById(R.id.btnExtra1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            android.graphics.drawable.GradientDrawable swatch = (android.graphics.drawable.GradientDrawable) editor.outlineColorPref.colorView.getBackground();
            // A swatch with no colour list, or with colour 0, both count as cleared.
            assertEquals(0, swatch.getColor() == null ? 0 : swatch.getColor().getDefaultColor());
        }
    }

    /**
     * Weather loads that the style list started must still finish and fill its rows after the
     * activity was paused, stopped and resumed.
     */
    @Test
    public void aWeatherStylesPreviewStillLoadsAfterTheAppWasInTheBackground() throws Exception {
        weatherOnline();
        prefs().edit().putString("data_sources", "{data_sources:[{type:Weather,position:'Top-1'}]}")
                .putString("last_location", "{lat=51.51,long=-0.13}").commit();
        try (ActivityController<SettingsActivity> controller = start()) {
            DataSourceFragment editor = openSlot(controller.get(), "Top-1");
            open(editor.styleKeyPref);
            StyleListPreference.StyleListDialogFragment picker = dialogFragment(editor);
            // Pauses and stops the activity with the style list open. Two seconds of looper time
            // pass before it restarts and resumes.
            controller.pause().stop();
            // a while in the background
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            controller.restart().resume();
            awaitLoads(picker.loaders.values());
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
            String row = picker.adapter.getItem(Arrays.asList(picker.entries).indexOf("TH_OpenWeather")).values.toString();
            assertTrue(row, row.contains("11°C 81%"));
        }
    }
}
