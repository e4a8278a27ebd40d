/*
 * Drives the wake-up events screen of the settings activity under Robolectric. Each test launches
 * the activity and taps activate_event to open the screen. It then taps preferences by key and
 * reads back the stored wake_up_event string or the app filter settings from the app's
 * preferences. The keyguard shadow decides whether the device counts as secure, which the
 * screen-on option depends on.
 */
package com.oblavel.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import unnamed.AlertDialog2;
import unnamed.AppFilterFragment;
import unnamed.AppPreferences;

/** J35: the wake-up events screen, opened from activate_event, builds wake_up_event from its boxes. */
@RunWith(RobolectricTestRunner.class)
public class ActivateFragmentTest {

    /**
     * Taps the activate_event entry on the settings screen shown and returns the fragment that
     * takes its place.
     */
    private static ActivateFragment open(SettingsActivity activity) {
        SettingsScreens.tap((SettingsFragment) SettingsScreens.shown(activity), "activate_event");
        return (ActivateFragment) SettingsScreens.shown(activity);
    }

    @Test
    public void boxesBuildTheWakeUpEvent() {
        // A secure device allows screen_on to be chosen later in this test.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        try (ActivityController<SettingsActivity> controller = SettingsScreens.launch()) {
            SettingsActivity activity = controller.get();
            SharedPreferences prefs = AppPreferences.getPreferences(activity);
            ActivateFragment activate = open(activity);
            assertTrue(activate.screenOffPreference.isChecked());

            // Each checked box adds its event name to wake_up_event, joined by dots, with the
            // screen state last.
            SettingsScreens.tap(activate, "receive_notification");
            SettingsScreens.tap(activate, "charging");
            assertEquals("NotificationListener.CHARGING.SCREEN_OFF", prefs.getString("wake_up_event", ""));

            // Screen on and screen off exclude each other.
            SettingsScreens.tap(activate, "screen_on");
            // A second tap on receive_notification unchecks it, leaving only charging with screen
            // on.
            SettingsScreens.tap(activate, "receive_notification");
            assertFalse(activate.screenOffPreference.isChecked());
            assertEquals("CHARGING.SCREEN_ON", prefs.getString("wake_up_event", ""));
        }
    }

    @Test
    public void screenOnNeedsASecureLockScreen() {
        // Without a secure lock screen, the screen_on tap is refused, so neither the box nor the
        // stored event changes.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class)).setIsDeviceSecure(false);
        try (ActivityController<SettingsActivity> controller = SettingsScreens.launch()) {
            SettingsActivity activity = controller.get();
            ActivateFragment activate = open(activity);
            SettingsScreens.tap(activate, "screen_on");
            assertFalse(activate.screenOnPreference.isChecked());
            assertFalse(AppPreferences.getPreferences(activity).getString("wake_up_event", "SCREEN_OFF").contains("SCREEN_ON"));
        }
    }

    @Test
    public void appFilterStoresTheChosenAppsAndKeepsExcludeForPro() {
        try (ActivityController<SettingsActivity> controller = SettingsScreens.launch()) {
            SettingsActivity activity = controller.get();
            ActivateFragment activate = open(activity);
            SettingsScreens.tap(activate, "filter_notification_set");
            AppFilterFragment filter = (AppFilterFragment)
                    activate.getParentFragmentManager().findFragmentByTag("AppFilterFragment");
            // The exclude option starts disabled, so only include can be chosen.
            assertFalse(filter.excludeRadio.isEnabled());

            // Picks the first app in the list and confirms with the dialog's positive button.
            filter.appList.performItemClick(null, 0, 0);
            ((AlertDialog2) filter.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs pending work before the stored values are read.
            SettingsScreens.idle();

            SharedPreferences prefs = AppPreferences.getPreferences(activity);
            // In this environment the first listed app is the app itself, and include mode is
            // stored as true.
            assertEquals(Collections.singleton(activity.getPackageName()), prefs.getStringSet("filter_notification_set", null));
            assertTrue(prefs.getBoolean("trigger_include_filter", false));
        }
    }
}
