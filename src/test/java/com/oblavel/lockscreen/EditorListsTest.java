/*
 * Checks the settings editor's dialogs by opening them the way a user does: SettingsScreens
 * launches SettingsActivity, openSlot taps a slot row to show its DataSourceFragment, and open
 * clicks a preference and looks up the resulting DialogFragment by tag. The URL tests also call
 * online for the server, an internet-capable network and activity contexts. They then save by
 * navigating up and read back the data_sources preference or a preview display. Work that runs off
 * the main thread is awaited by polling while idling the main looper, and the static edited entry
 * and the system property are reset after each test.
 */
package com.oblavel.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.DialogFragment;
import androidx.preference.Preference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;
import unnamed.AlertDialog2;
import unnamed.AppPreferences;
import unnamed.AutoCompleteTextPreferenceDialog;
import unnamed.BasePreferenceFragment;
import unnamed.DateFormatPreferenceDialogFragment;

/** The editor's URL row, format and picture lists, and the display duration list once it is unlocked. */
@RunWith(RobolectricTestRunner.class)
public class EditorListsTest {

    /**
     * Preferences are read through AppPreferences, the store from which the app reads entries and
     * purchase state.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = AppPreferences.getPreferences(app);

    @After
    public void forgetEditedEntry() {
        // DataSourceFragment keeps the edited entry in a static field; clearing it keeps one
        // test's entry out of the next.
        DataSourceFragment.configJson = null;
        // Undoes the property set in online(), which would otherwise stay set for later tests in
        // the same JVM.
        System.clearProperty("robolectric.createActivityContexts");
    }

    /** Waits, idling the main thread, while work runs on other threads. */
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds, each sleeping 50 ms of real time for background threads and advancing
        // the main looper's clock by 200 ms: about 10 s real time and 40 s of looper time in all.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        // Fails with the given description if the condition never held.
        assertTrue(what, condition.getAsBoolean());
    }

    private static DataSourceFragment openSlot(SettingsActivity activity, String slot) {
        // Slot rows are keyed data_source_<position>, e.g. data_source_Top-1.
        SettingsScreens.tap((SettingsFragment) SettingsScreens.shown(activity), "data_source_" + slot);
        return (DataSourceFragment) SettingsScreens.shown(activity);
    }

    private static DialogFragment open(BasePreferenceFragment fragment, Preference preference, String tag) {
        // Clicking the preference shows its dialog, and idling commits the fragment transaction
        // before the lookup.
        preference.performClick();
        SettingsScreens.idle();
        return (DialogFragment) fragment.getParentFragmentManager().findFragmentByTag(tag);
    }

    private static Button ok(DialogFragment dialog) {
        // The dialogs here are AlertDialog2, whose positive button is the OK that saves.
        return ((AlertDialog2) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
    }

    /** The stand-in server up, the network connected, and an activity context as on a device. */
    private void online() throws Exception {
        StandInServer.startOnce();
        // Gives the active network the internet capability, as on a connected device.
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), internet);
        // An activity's own context, which has a display (the dialog sizes its list by it), as on a device.
        System.setProperty("robolectric.createActivityContexts", "true");
    }

    @Test
    public void aUrlTypedInTheEditorIsSavedAndItsJsonSlotShowsTheValue() throws Exception {
        online();
        // org.json reads this lenient form, with unquoted keys and values and single-quoted
        // strings.
        prefs.edit().putString("data_sources", "{data_sources:[{type:JSON,position:'Top-1',paths:['$.rates.JPY','$.base_code']}]}").commit();
        try (ActivityController<SettingsActivity> controller = SettingsScreens.launch()) {
            SettingsActivity activity = controller.get();
            DataSourceFragment editor = openSlot(activity, "Top-1");
            AutoCompleteTextPreferenceDialog dialog = (AutoCompleteTextPreferenceDialog) open(editor, editor.urlPref, BasePreferenceFragment.DIALOG_FRAGMENT_TAG);
            // With no suggested addresses, the list holds only its header row.
            assertEquals("the header, no rows", 1, dialog.listView.getCount());
            dialog.editText.setText("https://open.er-api.com/v6/latest/GBP");
            ok(dialog).performClick();
            // The OK click starts an address check off the main thread, and the dialog goes away
            // only once that check is done.
            await("the address is checked", () -> !dialog.isAdded());
            // Leaving the editor through up navigation comes before data_sources is read back
            // below.
            activity.onSupportNavigateUp();
            SettingsScreens.idle();
        }
        JSONObject entry = new JSONObject(prefs.getString("data_sources", "")).getJSONArray("data_sources").getJSONObject(0);
        assertEquals("https://open.er-api.com/v6/latest/GBP", entry.getString("url"));

        // A preview display reads the saved entry; with no format expression the two path values
        // are joined by a space, the JPY rate first and then the base code.
        ActivityController<InformationDisplayActivity> display = Robolectric.buildActivity(InformationDisplayActivity.class,
                new Intent(app, InformationDisplayActivity.class).putExtra("preview", true)).setup();
        FadingTextView top1 = (FadingTextView) ((ViewSwitcher) display.get().findViewById(R.id.textView)).findViewWithTag("TextView");
        await("the slot's value", () -> top1.getText().toString().contains("191.392405 GBP"));
        // The display is torn down by hand because it is not in a try-with-resources block.
        display.pause().stop().destroy();
    }

    @Test
    public void aWebSiteSlotsUrlDialogOffersTheAddressesTheBackendSuggests() throws Exception {
        online();
        // the features of the backend's answer for a German SIM (stubs/server/data/backend.tsv)
        prefs.edit().putString("features", "[{\"website_url_array\":[\"https://www.tagesschau.de\",\"https://www.spiegel.de\"]},\"huawei_autostart\"]")
                .putString("data_sources", "{data_sources:[{type:'Web Site',position:'Top-1'}]}").commit();
        try (ActivityController<SettingsActivity> controller = SettingsScreens.launch()) {
            SettingsActivity activity = controller.get();
            DataSourceFragment editor = openSlot(activity, "Top-1");
            AutoCompleteTextPreferenceDialog dialog = (AutoCompleteTextPreferenceDialog) open(editor, editor.urlPref, BasePreferenceFragment.DIALOG_FRAGMENT_TAG);
            ListView list = dialog.listView;
            // The list holds the header plus the two suggested addresses in website_url_array
            // order, so position 2 is the second address.
            assertEquals(3, list.getCount());
            assertEquals("https://www.tagesschau.de", list.getItemAtPosition(1));
            // Clicking a suggestion copies it into the text field.
            list.performItemClick(null, 2, 2);
            assertEquals("https://www.spiegel.de", dialog.editText.getText().toString());
            ok(dialog).performClick();
            await("the address is checked", () -> !dialog.isAdded());
            activity.onSupportNavigateUp();
            SettingsScreens.idle();
        }
        JSONObject entry = new JSONObject(prefs.getString("data_sources", "")).getJSONArray("data_sources").getJSONObject(0);
        // The checked address is stored with a trailing slash added.
        assertEquals("https://www.spiegel.de/", entry.getString("url"));
    }

    @Test
    public void theFormatFieldRowsReadOnTheirListByDayAndByNight() {
        prefs.edit().putString("data_sources", "{data_sources:[{type:Clock,position:'Top-1',style_key:CustomDate}]}").commit();
        // Runs once by day and once by night; setQualifiers with a leading + adds the mode to the
        // current configuration.
        for (String mode : new String[] {"notnight", "night"}) {
            RuntimeEnvironment.setQualifiers("+" + mode);
            try (ActivityController<SettingsActivity> controller = SettingsScreens.launch()) {
                DataSourceFragment editor = openSlot(controller.get(), "Top-1");
                ListView list = ((DateFormatPreferenceDialogFragment) open(editor, editor.dateFormatPref, BasePreferenceFragment.DIALOG_FRAGMENT_TAG)).listView;
                // Row 1 of the date-format list is built directly from the adapter, as the list
                // would draw it.
                TextView year = (TextView) list.getAdapter().getView(1, null, list);
                // The contrast of the row's text colour against the list's solid background must
                // be at least 4.5:1 in both modes.
                double contrast = ColorUtils.calculateContrast(year.getCurrentTextColor(), ((ColorDrawable) list.getBackground()).getColor());
                assertTrue(mode + " " + year.getText() + ": " + contrast, contrast >= 4.5);
            }
        }
    }

    /** The text of a list row, which must hold its picture. */
    private static String pictured(DialogFragment dialog, int position) {
        // Builds the row view from the list's adapter and requires its text1 to be Spanned with
        // exactly one ImageSpan, the picture.
        ListView list = ((AlertDialog2) dialog.getDialog()).getListView();
        CharSequence text = ((CheckedTextView) list.getAdapter().getView(position, null, list).findViewById(android.R.id.text1)).getText();
        assertTrue("row " + position + ": " + text, text instanceof Spanned
                && ((Spanned) text).getSpans(0, text.length(), ImageSpan.class).length == 1);
        return text.toString();
    }

    @Test
    public void theViewModesDirectionsAndPhotoFrameShowTheirPictures() {
        prefs.edit().putString("data_sources", "{data_sources:[{type:Image,position:'Top-1'}]}").commit();
        try (ActivityController<SettingsActivity> controller = SettingsScreens.launch()) {
            SettingsActivity activity = controller.get();
            SettingsFragment settings = (SettingsFragment) SettingsScreens.shown(activity);
            // The view-mode list comes from the main settings screen, and each row's text must
            // include its entry name from view_mode_entries.
            DialogFragment viewModes = open(settings, settings.findPreference("view_mode"), "ResourceListDialogFragment");
            String[] names = app.getResources().getStringArray(R.array.view_mode_entries);
            for (int i = 0; i < names.length; i++) {
                assertTrue(pictured(viewModes, i).contains(names[i]));
            }
            viewModes.dismiss();

            // The direction and image-mode dialogs are opened from the Image slot's editor.
            DataSourceFragment editor = openSlot(activity, "Top-1");
            DialogFragment directions = open(editor, editor.verticalPref, BasePreferenceFragment.DIALOG_FRAGMENT_TAG);
            pictured(directions, 0);
            pictured(directions, 1);
            directions.dismiss();
            // Only row 1 of the image-mode list is checked.
            pictured(open(editor, editor.imageModePref, BasePreferenceFragment.DIALOG_FRAGMENT_TAG), 1);
        }
    }

    @Test
    public void aBuyerTakesALongDurationAndAFreeUserOnlyAShortOne() {
        // Rows are found by value in duration_values, so the list rows follow that array's order.
        List<String> values = Arrays.asList(app.getResources().getStringArray(R.array.duration_values));
        for (boolean paid : new boolean[] {true, false}) {
            // Each round starts from a duration of 5, with or without a purchase token.
            prefs.edit().putString("purchase_token", paid ? "test-token" : "").putString("duration", "5").commit();
            try (ActivityController<SettingsActivity> controller = SettingsScreens.launch()) {
                SettingsFragment settings = (SettingsFragment) SettingsScreens.shown(controller.get());
                DialogFragment dialog = open(settings, settings.findPreference("duration"), "CustomListPreferenceDialogFragment");
                ListView list = ((AlertDialog2) dialog.getDialog()).getListView();
                list.performItemClick(null, values.indexOf("30"), values.indexOf("30"));
                SettingsScreens.idle();
                assertEquals(paid, ok(dialog).isEnabled());
                // Picking 30 enables OK only with a purchase, so a free user picks 1 before
                // saving.
                String chosen = paid ? "30" : "1";
                list.performItemClick(null, values.indexOf(chosen), values.indexOf(chosen));
                SettingsScreens.idle();
                ok(dialog).performClick();
                SettingsScreens.idle();
                // The stored duration is the row finally picked: 30 for a buyer and 1 otherwise.
                assertEquals(chosen, prefs.getString("duration", ""));
            }
        }
    }
}
