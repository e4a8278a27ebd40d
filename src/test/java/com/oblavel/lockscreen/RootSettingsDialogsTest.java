/*
 * Opens the root SettingsFragment through SettingsScreens.launch and works its dialogs as a user
 * would: tap a preference, find the DialogFragment by its tag, click list rows and buttons, then
 * read the stored preference and the summary. A pro choice is expected to leave the stored value
 * as it was and show a message over the dialog whose action opens the purchase screen. Before each
 * test the exact-alarm permission is granted, because the sleep-time dialog opens only with it;
 * one test takes it away and expects the permission switch to be checked instead.
 */
package com.oblavel.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;

import unnamed.AlertDialog2;
import unnamed.AppPreferences;
import unnamed.TimeRangeDialog;

/** The dialogs of the root settings screen: sleep time, display duration and the home button picker. */
@RunWith(RobolectricTestRunner.class)
public class RootSettingsDialogsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = AppPreferences.getPreferences(app);

    @Before
    public void setUp() {
        // Robolectric keeps this flag across the tests of a run, so it is set back to true before
        // each test.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
    }

    /** Taps the preference and returns the dialog fragment it opened. */
    private static DialogFragment open(SettingsFragment fragment, String key, String tag) {
        SettingsScreens.tap(fragment, key);
        // Returns null when the tap opened no dialog under this tag, which the alarm-permission
        // test relies on.
        return (DialogFragment) fragment.getParentFragmentManager().findFragmentByTag(tag);
    }

    private static void pickRow(DialogFragment dialog, int position) {
        ListView list = ((AlertDialog2) dialog.getDialog()).getListView();
        // No row view is passed; the position, also used as the id, is all the dialog's item
        // listener gets.
        list.performItemClick(null, position, position);
        SettingsScreens.idle();
    }

    private static Button button(DialogFragment dialog, int which) {
        return ((AlertDialog2) dialog.getDialog()).getButton(which);
    }

    /** The purchase action of the message shown over the dialog. */
    private static void openPurchase(DialogFragment dialog) {
        View action = dialog.getDialog().getWindow().getDecorView()
                .findViewById(com.google.android.material.R.id.snackbar_action);
        action.performClick();
        SettingsScreens.idle();
    }

    private static int currentScreen(SettingsActivity activity) {
        // The destination id shows which screen is on top without casting fragments.
        return activity.getNavController().getCurrentDestination().getId();
    }

    @Test
    public void aPickedSleepRangeIsStoredAndShownAsTheSummary() {
        try (ActivityController<SettingsActivity> controller = SettingsScreens.launch()) {
            SettingsFragment fragment = (SettingsFragment) SettingsScreens.shown(controller.get());
            Preference sleep = fragment.findPreference("sleep_time");
            assertEquals(app.getString(R.string.not_set), sleep.getSummary().toString());

            TimeRangeDialog dialog = (TimeRangeDialog) open(fragment, "sleep_time", "TimeRangeDialog");
            // 00:00-00:00 is no range: it cannot be confirmed until the ends differ.
            Button ok = button(dialog, DialogInterface.BUTTON_POSITIVE);
            // Both pickers start at 00:00, so the dialog opens with confirming disabled.
            assertFalse(ok.isEnabled());
            dialog.startTimePicker.setHour(22);
            dialog.startTimePicker.setMinute(30);
            dialog.endTimePicker.setHour(6);
            dialog.endTimePicker.setMinute(45);
            // The button follows the pickers at once, with no click needed.
            assertTrue(ok.isEnabled());
            dialog.dimmingRadio.setChecked(true);
            dialog.dimmingSlider.setValue(40);
            ok.performClick();
            SettingsScreens.idle();

            // Stored as 24-hour HH:mm pairs joined by a dash; 22:30 to 06:45 is a range that
            // crosses midnight.
            assertEquals("22:30-06:45", prefs.getString("sleep_time", ""));
            assertEquals("dimming", prefs.getString("sleep_dimming_type", ""));
            assertEquals(40, prefs.getInt("dimming", 0));
            // The summary names the dimming type and shows the same range in 12-hour form: 22:30
            // becomes 10:30PM and 06:45 becomes 6:45AM.
            assertEquals(app.getString(R.string.dimming) + " 10:30PM-6:45AM", sleep.getSummary().toString());
            // A dialog that is gone counts as closed as much as one that is hidden.
            assertFalse(dialog.getDialog() != null && dialog.getDialog().isShowing());

            // The same end and start again disables confirming.
            dialog = (TimeRangeDialog) open(fragment, "sleep_time", "TimeRangeDialog");
            // The reopened dialog starts from the stored range, so moving only the end to 22:30
            // makes it equal the start.
            dialog.endTimePicker.setHour(22);
            dialog.endTimePicker.setMinute(30);
            assertFalse(button(dialog, DialogInterface.BUTTON_POSITIVE).isEnabled());

            // The clear button forgets the range.
            button(dialog, DialogInterface.BUTTON_NEUTRAL).performClick();
            SettingsScreens.idle();
            // Clearing writes the 00:00-00:00 value rather than removing the key, and the summary
            // goes back to not set.
            assertEquals("00:00-00:00", prefs.getString("sleep_time", ""));
            assertEquals(app.getString(R.string.not_set), sleep.getSummary().toString());
        }
        // The screen opens again with the cleared range.
        try (ActivityController<SettingsActivity> controller = SettingsScreens.launch()) {
            // A fresh activity reads the stored value from scratch, so this shows that the cleared
            // state was saved and not just shown.
            SettingsFragment fragment = (SettingsFragment) SettingsScreens.shown(controller.get());
            assertEquals(app.getString(R.string.not_set), fragment.findPreference("sleep_time").getSummary().toString());
        }
    }

    @Test
    public void withoutTheAlarmPermissionTheSleepTimeAsksForItInstead() {
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        try (ActivityController<SettingsActivity> controller = SettingsScreens.launch()) {
            SettingsFragment fragment = (SettingsFragment) SettingsScreens.shown(controller.get());
            // After the tap there is no dialog fragment with this tag.
            assertNull(open(fragment, "sleep_time", "TimeRangeDialog"));
            assertTrue(((TwoStatePreference) fragment.findPreference("enable_schedule_exact_alarm")).isChecked());
        }
    }

    @Test
    public void aLongDurationNeedsAPurchaseAndAShortOneIsTaken() {
        try (ActivityController<SettingsActivity> controller = SettingsScreens.launch()) {
            SettingsFragment fragment = (SettingsFragment) SettingsScreens.shown(controller.get());
            Preference duration = fragment.findPreference("duration");
            DialogFragment dialog = open(fragment, "duration", "CustomListPreferenceDialogFragment");
            // Rows are found by value, so the test holds if the order of the entries changes.
            java.util.List<String> values = Arrays.asList(app.getResources().getStringArray(R.array.duration_values));

            pickRow(dialog, values.indexOf("60"));
            // Picking the pro value "60" only selects its row; confirming stays disabled.
            assertFalse(button(dialog, DialogInterface.BUTTON_POSITIVE).isEnabled());
            pickRow(dialog, values.indexOf("2"));
            // Picking the free value "2" enables confirming again.
            assertTrue(button(dialog, DialogInterface.BUTTON_POSITIVE).isEnabled());
            button(dialog, DialogInterface.BUTTON_POSITIVE).performClick();
            SettingsScreens.idle();
            assertEquals("2", prefs.getString("duration", ""));
            // The summary shows the entry label at the same index as the stored value.
            assertTrue(duration.getSummary().toString().contains(app.getResources().getStringArray(R.array.duration_entries)[values.indexOf("2")]));

            dialog = open(fragment, "duration", "CustomListPreferenceDialogFragment");
            // "-1" does more than disable confirming: it shows the purchase message, whose action
            // keeps the stored "2" and opens the purchase screen.
            pickRow(dialog, values.indexOf("-1"));
            openPurchase(dialog);
            assertEquals("2", prefs.getString("duration", ""));
            assertEquals(R.id.PurchaseFragment, currentScreen(controller.get()));
        }
    }

    @Test
    public void aProHomeButtonShowsTheLockAndOpensThePurchaseAFreeOneIsStored() {
        try (ActivityController<SettingsActivity> controller = SettingsScreens.launch()) {
            SettingsFragment fragment = (SettingsFragment) SettingsScreens.shown(controller.get());
            Preference homeButton = fragment.findPreference("home_button");
            DialogFragment dialog = open(fragment, "home_button", "ResourceListDialogFragment");
            ListView list = ((AlertDialog2) dialog.getDialog()).getListView();
            // Without a picture from the gallery its entry is not offered.
            java.util.List<String> values = Arrays.asList("", "home_button_1", "home_button_2", "home_button_3");
            // The adapter holds exactly these four values, the empty one first, so the row index
            // equals the value index.
            assertEquals(values.size(), list.getAdapter().getCount());
            // Row 2 is home_button_2, a pro choice, and row 1 is home_button_1, a free one; only
            // the pro label carries the marker.
            CheckedTextView pro = list.getAdapter().getView(2, null, list).findViewById(android.R.id.text1);
            CheckedTextView free = list.getAdapter().getView(1, null, list).findViewById(android.R.id.text1);
            assertTrue(pro.getText().toString().contains("\uD83D\uDD12"));
            assertFalse(free.getText().toString().contains("\uD83D\uDD12"));

            pickRow(dialog, 1);
            button(dialog, DialogInterface.BUTTON_POSITIVE).performClick();
            SettingsScreens.idle();
            assertEquals("home_button_1", prefs.getString("home_button", ""));
            // After confirming, the summary shows the entry label of the stored value.
            assertEquals("Home button 1", homeButton.getSummary().toString());

            dialog = open(fragment, "home_button", "ResourceListDialogFragment");
            pickRow(dialog, 3);
            // A pro row keeps the dialog open rather than closing it.
            assertTrue(dialog.getDialog().isShowing());
            openPurchase(dialog);
            assertEquals("home_button_1", prefs.getString("home_button", ""));
            assertEquals(R.id.PurchaseFragment, currentScreen(controller.get()));
        }
    }

    @Test
    public void aFreeWallpaperIsTakenOnTheTapAndAProOneIsLocked() {
        try (ActivityController<SettingsActivity> controller = SettingsScreens.launch()) {
            SettingsFragment fragment = (SettingsFragment) SettingsScreens.shown(controller.get());
            DialogFragment dialog = open(fragment, "wallpaper_path", "ResourceListDialogFragment");
            ListView list = ((AlertDialog2) dialog.getDialog()).getListView();
            java.util.List<String> values = Arrays.asList(app.getResources().getStringArray(R.array.wallpaper_path_values));
            // Both rows are found by value in the wallpaper resource array, so their positions
            // follow that array.
            int pro = values.indexOf("demo_wallpaper_6");
            int free = values.indexOf("demo_wallpaper_2");
            CheckedTextView proRow = list.getAdapter().getView(pro, null, list).findViewById(android.R.id.text1);
            CheckedTextView freeRow = list.getAdapter().getView(free, null, list).findViewById(android.R.id.text1);
            assertTrue(proRow.getText().toString().contains("\uD83D\uDD12"));
            assertFalse(freeRow.getText().toString().contains("\uD83D\uDD12"));

            pickRow(dialog, pro);
            assertTrue(dialog.getDialog().isShowing());
            // A locked row leaves the stored path at its empty default.
            assertEquals("", prefs.getString("wallpaper_path", ""));

            pickRow(dialog, free);
            // A free row is taken on the tap itself, with no OK button, and the dialog closes.
            assertFalse(dialog.getDialog() != null && dialog.getDialog().isShowing());
            assertEquals("demo_wallpaper_2", prefs.getString("wallpaper_path", ""));
            // Taking a wallpaper also turns show_wallpaper on.
            assertTrue(prefs.getBoolean("show_wallpaper", false));
        }
    }
}
